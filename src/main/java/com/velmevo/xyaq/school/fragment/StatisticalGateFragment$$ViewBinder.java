/*
 * Binds the six views that StatisticalGateFragment uses: the class list, the pie chart and four
 * text views. bind finds each one by id on the source, casts it to the field's type and stores it.
 * unbind clears them again. The quoted names only appear in error messages for a missing or
 * wrongly typed view.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class StatisticalGateFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.StatisticalGateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout missing any of these ids fails during binding.
    view = finder.findRequiredView(source, R.id.lv_gate, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.lv_gate, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_treatment, "field 'tv_treatment'");
    target.tv_treatment = finder.castView(view, R.id.tv_treatment, "field 'tv_treatment'");
    view = finder.findRequiredView(source, R.id.tv_expire, "field 'tv_expire'");
    target.tv_expire = finder.castView(view, R.id.tv_expire, "field 'tv_expire'");
    view = finder.findRequiredView(source, R.id.circle_date, "field 'circle_date'");
    target.circle_date = finder.castView(view, R.id.circle_date, "field 'circle_date'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the views, and this list has to match the fields set in bind.
    target.myListView = null;
    target.pieChart = null;
    target.tv_treatment = null;
    target.tv_expire = null;
    target.circle_date = null;
    target.tv_count = null;
  }
}
