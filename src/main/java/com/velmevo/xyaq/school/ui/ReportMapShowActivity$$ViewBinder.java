/*
 * Binds the title bar and map view of a ReportMapShowActivity layout to its fields. If either
 * required id is absent, it fails with the quoted field name, and unbind nulls both fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ReportMapShowActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ReportMapShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.mapView = null;
  }
}
