/*
 * Wires the web fragment's title bar and progress web view to their layout views in bind, casting
 * each to its field type. unbind sets both fields back to null so the fragment holds no stale
 * views.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class WebViewFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.info_web, "field 'info_web'");
    target.info_web = finder.castView(view, R.id.info_web, "field 'info_web'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.info_web = null;
  }
}
