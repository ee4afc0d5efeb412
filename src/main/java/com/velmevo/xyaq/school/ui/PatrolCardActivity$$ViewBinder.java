/*
 * Connects PatrolCardActivity's six bound fields to their views by id and clears them on unbind.
 * bind looks up each required view, casts it to the field's type and assigns it to the target. No
 * click listeners are attached here, because the activity sets its own in initView.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class PatrolCardActivity$$ViewBinder<T extends PatrolCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layout_check'");
    target.layout_check = finder.castView(view, R.id.layout_check, "field 'layout_check'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
  }

  /**
   * unbind nulls the same six fields that bind assigned, so none of those views can be reached
   * through the target afterwards.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.layout_check = null;
    target.tv_day = null;
    target.listView = null;
  }
}
