/*
 * Binds the notice screen's title bar, list, empty view and refresh container to
 * XgNoticeActivity's fields, and clears them on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class XgNoticeActivity$$ViewBinder<T extends XgNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on any missing id, and castView checks each view against the field's
   * type, so the layout must hold all four views.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
  }

  /**
   * Sets the same four fields back to null.
   */
  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.listView = null;
    target.emptyView = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
