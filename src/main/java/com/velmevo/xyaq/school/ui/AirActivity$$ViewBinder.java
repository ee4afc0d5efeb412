/*
 * Binds AirActivity's six view fields to its layout for ButterKnife: bind finds each view in
 * source by resource id and casts it to the field's type, and unbind clears the same six fields.
 * Because every lookup is required, bind can only succeed once the layout holding all six ids is
 * in place.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AirActivity$$ViewBinder<T extends AirActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair finds a view and then casts it; the quoted field name ends up in the exception
    // ButterKnife throws when that view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.grid_air, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_air, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views once unbinding happens.
    target.mTitleBarView = null;
    target.gridView = null;
    target.tvPhone = null;
    target.layout = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
