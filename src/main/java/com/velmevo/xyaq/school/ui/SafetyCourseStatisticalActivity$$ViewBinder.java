/*
 * A ButterKnife binder that looks up nine views of SafetyCourseStatisticalActivity by resource id
 * and stores them in the activity's package-visible fields. unbind clears the same fields. bind
 * fills the references from a layout source, and unbind sets each one to null so the activity no
 * longer holds those views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import com.velmevo.xyaq.school.R;

public class SafetyCourseStatisticalActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafetyCourseStatisticalActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with the quoted field description when the
   * id is absent. castView then converts the found view to the field's declared type, for example
   * the listview id to MyListView and title_bar to TitleBarView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.check_class, "field 'check_class'");
    target.check_class = finder.castView(view, R.id.check_class, "field 'check_class'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Nulls exactly the nine fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.pieChart = null;
    target.tv_class = null;
    target.check_class = null;
    target.tv_count = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.listView = null;
  }
}
