/*
 * Binds the activity's title bar, grid and empty view from its layout. bind looks up each view by
 * id, casts it to the field's type and stores it on the target. unbind clears the same three
 * fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class CampusMonitorTyActivity$$ViewBinder<T extends CampusMonitorTyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name labels the error ButterKnife raises when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.base_listview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.gridView = null;
    target.emptyView = null;
  }
}
