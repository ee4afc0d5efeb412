/*
 * Attaches SafeActivity's five annotated view fields to views looked up by id, and clears them
 * again. bind must run after the layout is set: findRequiredView throws an exception naming the
 * field when an id is absent, and castView throws the same way when the view has another type.
 * unbind sets each field to null so the activity no longer holds its views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafeActivity$$ViewBinder<T extends SafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.rg_items, "field 'rg_items'");
    target.rg_items = (RadioGroup) finder.castView(view, R.id.rg_items, "field 'rg_items'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (LoadMoreListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
  }

  /**
   * Sets each bound field back to null; the fields cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.rg_items = null;
    target.listView = null;
    target.emptyView = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
