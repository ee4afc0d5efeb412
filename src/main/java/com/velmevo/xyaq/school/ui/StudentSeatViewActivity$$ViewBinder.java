/*
 * Binds the title bar of StudentSeatViewActivity by resource id to its mTitleBarView field and
 * clears that field again on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class StudentSeatViewActivity$$ViewBinder<T extends StudentSeatViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field stops the activity holding the view after unbinding.
    target.mTitleBarView = null;
  }
}
