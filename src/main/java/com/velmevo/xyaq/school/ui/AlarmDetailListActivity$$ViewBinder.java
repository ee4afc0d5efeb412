/*
 * Looks up the four views the alarm record list needs in the given source by resource id and
 * stores each one, cast to its field type, in the activity's fields. unbind sets the same fields
 * back to null. findRequiredView fails with the quoted field description when an id is missing
 * from the layout, so the layout and this list of fields must stay in step.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AlarmDetailListActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is cast and stored before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'myListView'");
    target.myListView = (LoadMoreListView) finder.castView(view, R.id.base_listview, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (EmptyView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
  }

  /**
   * Drops every view reference taken in bind, so the activity no longer refers to these views
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.myListView = null;
    target.empty_view = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
