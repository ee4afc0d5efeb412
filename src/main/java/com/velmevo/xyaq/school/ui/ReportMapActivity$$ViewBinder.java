/*
 * Wires three views of a ReportMapActivity layout to its fields and later drops them. bind looks
 * up each id as a required view, so a missing id fails with the quoted field name in the message,
 * and then casts it to the field's type. unbind sets the same three fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ReportMapActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ReportMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.layout = null;
    target.btnSubmit = null;
  }
}
