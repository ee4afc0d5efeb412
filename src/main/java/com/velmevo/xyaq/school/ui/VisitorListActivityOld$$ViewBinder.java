/*
 * Binds the visitor list screen's views to its fields. bind looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target activity. unbind
 * clears the same four fields. Each lookup carries a field description for the missing-view case,
 * so bind must run only after a layout containing all four ids is in place.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class VisitorListActivityOld$$ViewBinder<T extends com.velmevo.xyaq.school.ui.VisitorListActivityOld> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.visitor_list, "field 'visitor_list'");
    target.visitor_list = finder.castView(view, R.id.visitor_list, "field 'visitor_list'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.visitor_list = null;
    target.loadingView = null;
    target.emptyView = null;
  }
}
