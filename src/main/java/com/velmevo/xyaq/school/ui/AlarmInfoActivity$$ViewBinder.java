/*
 * Stores the title bar found by resource id in the info screen's mTitleBarView field, and unbind
 * sets that field back to null; findRequiredView fails, naming the field, if the id is missing.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AlarmInfoActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
  }
}
