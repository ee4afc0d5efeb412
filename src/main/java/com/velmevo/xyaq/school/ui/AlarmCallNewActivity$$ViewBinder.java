/*
 * Connects an AlarmCallNewActivity's six view fields to the views with matching resource ids and
 * clears them again. bind looks each id up as a required view, casts it to the field's type and
 * stores it on the target, while unbind sets the same six fields back to null. The quoted field
 * name passed with each lookup is what ButterKnife reports if a view is missing or has the wrong
 * type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AlarmCallNewActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmCallNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.ivCall, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.ivCall, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.ivVideo, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.ivVideo, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
  }

  /**
   * After this runs the target's bound fields are null, so they must not be touched until bind
   * runs again.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.ivCall = null;
    target.ivVideo = null;
    target.layout = null;
    target.layout_address = null;
    target.tvAddress = null;
  }
}
