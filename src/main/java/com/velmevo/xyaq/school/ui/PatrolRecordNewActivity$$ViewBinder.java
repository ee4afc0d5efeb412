/*
 * Looks up seven views by id in the given source, casts each to the type of the matching activity
 * field and stores it there; unbind later sets those same seven fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class PatrolRecordNewActivity$$ViewBinder<T extends PatrolRecordNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is "required", so ButterKnife raises an error if the id is missing from the
    // layout. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.base_listview, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cursor, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rg_check, "field 'rg_check'");
    target.rg_check = finder.castView(view, R.id.rg_check, "field 'rg_check'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.mTitleBarView = null;
    target.expListView = null;
    target.emptyView = null;
    target.imageView = null;
    target.radioGroup = null;
    target.rg_check = null;
  }
}
