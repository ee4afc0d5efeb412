/*
 * Fills the four view fields of a ReportDutyListActivity from the given source and clears them
 * again on unbind. bind looks up each view by id with findRequiredView, passing a field
 * description for the error if the id is missing, then casts it to the field's type with castView.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ReportDutyListActivity$$ViewBinder<T extends ReportDutyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the layout; the same view variable is reused for all four
    // lookups.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (LoadMoreListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set, so the activity no longer holds the views after
    // unbinding.
    target.titleBarView = null;
    target.listView = null;
    target.emptyView = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
