/*
 * Assigns ProcurementPlanActivity's title bar, food list, name and date text fields, and submit
 * button from the layout by id. Each lookup is required, so a layout without any of these five
 * views fails at bind time instead of leaving a null field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ProcurementPlanActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ProcurementPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Setting all five fields back to null drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.listView = null;
    target.tvName = null;
    target.tvDate = null;
    target.btnSubmit = null;
  }
}
