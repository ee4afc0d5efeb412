/*
 * Fills VisitorListActivity's title bar, load-more list, refresh container and radio group from a
 * source through the ButterKnife Finder, and clears all four in unbind. Each id is found, then
 * cast to the declared type of its field. A missing id or a mismatched type fails while binding,
 * and the description string identifies the field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class VisitorListActivity$$ViewBinder<T extends VisitorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    // The list field is filled from the visitor_list id and cast to LoadMoreListView.
    view = finder.findRequiredView(source, R.id.visitor_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.visitor_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
  }

  /**
   * Clearing releases the four view references. Listeners set on those views are not touched here.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.mListView = null;
    target.mRefreshAndLoadMoreView = null;
    target.radioGroup = null;
  }
}
