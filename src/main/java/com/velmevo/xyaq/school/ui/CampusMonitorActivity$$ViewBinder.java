/*
 * Connects the four views that CampusMonitorActivity uses to its fields and releases them again.
 * bind finds each id as a required view and casts it to the field's type. The quoted field name
 * only labels the error raised when a view is missing or has the wrong type. unbind nulls the same
 * four fields.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class CampusMonitorActivity$$ViewBinder<T extends CampusMonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.listview_job, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.listview_job, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  /**
   * Must clear exactly the fields that bind sets, so a field added to one method must also be
   * added to the other.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.titleBarView = null;
    target.listView = null;
    target.emptyView = null;
  }
}
