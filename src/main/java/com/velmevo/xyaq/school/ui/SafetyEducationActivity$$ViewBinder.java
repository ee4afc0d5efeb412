/*
 * Binds the activity's title bar for ButterKnife: bind looks up the required R.id.title_bar view,
 * casts it and stores it in mTitleBarView, and unbind sets that field back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyEducationActivity$$ViewBinder<T extends SafetyEducationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
  }
}
