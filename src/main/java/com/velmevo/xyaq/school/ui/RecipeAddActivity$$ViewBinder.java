/*
 * Binds RecipeAddActivity's eight view fields to its layout by id. bind looks up each required
 * view and casts it to the field's type, failing with an error that names the field if the id is
 * missing. unbind sets the same fields back to null. No click listeners are attached here, because
 * the activity sets its own in code.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class RecipeAddActivity$$ViewBinder<T extends RecipeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tv_model'");
    target.tv_model = finder.castView(view, R.id.tv_model, "field 'tv_model'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.layout_day, "field 'layout_day'");
    target.layout_day = finder.castView(view, R.id.layout_day, "field 'layout_day'");
    view = finder.findRequiredView(source, R.id.layout_week, "field 'layout_week'");
    target.layout_week = finder.castView(view, R.id.layout_week, "field 'layout_week'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    // gv_day holds the weekday grid and listView the recipe entries; the activity fills both with
    // adapters later.
    view = finder.findRequiredView(source, R.id.gv_day, "field 'gv_day'");
    target.gv_day = finder.castView(view, R.id.gv_day, "field 'gv_day'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_model = null;
    target.btn_submit = null;
    target.layout_day = null;
    target.layout_week = null;
    target.tv_date = null;
    target.gv_day = null;
    target.listView = null;
  }
}
