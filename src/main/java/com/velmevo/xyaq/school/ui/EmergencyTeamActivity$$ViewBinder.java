/*
 * Wires the three views of the emergency team screen into the activity's fields and releases them
 * again. bind looks up each view by id in the source and casts it to the field's type, and a
 * missing view fails with the quoted field name. unbind sets the same three fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class EmergencyTeamActivity$$ViewBinder<T extends EmergencyTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views, so any use of them after
    // unbind finds null.
    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
