/*
 * Binds the activity's title bar and video container to its fields after inflation, failing at
 * once if either id is absent from the layout, and clears both references again on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class WebViewActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'videoFullView'");
    target.videoFullView = (FrameLayout) finder.castView(view, R.id.fl_video, "field 'videoFullView'");
  }

  /**
   * Only the two field references are nulled; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.videoFullView = null;
  }
}
