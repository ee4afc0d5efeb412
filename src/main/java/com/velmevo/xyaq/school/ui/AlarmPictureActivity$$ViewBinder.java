/*
 * Finds the alarm picture screen's image view, save text and detail text by id in the source and
 * assigns them to the activity's three fields, and unbind clears the same three. A missing or
 * mismatched view makes the finder fail with the field name given in the description.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AlarmPictureActivity$$ViewBinder<T extends AlarmPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_alarm_detail, "field 'tv_alarm_detail'");
    target.tv_alarm_detail = finder.castView(view, R.id.tv_alarm_detail, "field 'tv_alarm_detail'");
  }

  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.save = null;
    target.tv_alarm_detail = null;
  }
}
