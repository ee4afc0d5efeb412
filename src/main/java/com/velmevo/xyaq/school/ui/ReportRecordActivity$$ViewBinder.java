/*
 * Binds the four view fields of ReportRecordActivity (refresh container, load-more list, title bar
 * and empty view) through ButterKnife's Finder, and clears them on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ReportRecordActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ReportRecordActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to its field type. The list is found under the id listView but
   * stored in mListView, so its error text names the field, not the id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (LoadMoreListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyView = (EmptyView) finder.castView(view, R.id.emptyView, "field 'mEmptyView'");
  }

  /**
   * Drops all four references so the activity no longer keeps its views.
   */
  @Override
  public void unbind(T target) {
    target.mRefreshAndLoadMoreView = null;
    target.mListView = null;
    target.mTitleBarView = null;
    target.mEmptyView = null;
  }
}
