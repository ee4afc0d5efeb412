/*
 * Connects CardRecordActivity's five view fields to the views in its layout. bind looks up each id
 * in source through the ButterKnife finder and casts the view to the field's type, and unbind sets
 * the same five fields back to null. Each view is fetched with findRequiredView, so if the layout
 * lacks any of these ids, binding fails with an error that names the field in quotes instead of
 * leaving that field null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

public class CardRecordActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.CardRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = finder.castView(view, R.id.refresh_view, "field 'layout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // Once these references are cleared, the activity no longer holds its views, and any later use
    // of these fields meets null.
    target.listView = null;
    target.layout = null;
    target.mTitleBarView = null;
    target.loadingView = null;
    target.emptyView = null;
  }
}
