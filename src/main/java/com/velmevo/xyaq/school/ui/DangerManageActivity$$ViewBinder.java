/*
 * Copies the activity's layout views into its fields and clears them again. bind looks up each
 * required view by id through the Finder, casts it to the field's type and stores it on the
 * target, and unbind sets the same eleven fields back to null. Renaming a field or an id means
 * changing the lookup, the cast and the description string used in error messages together.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmevo.xyaq.school.R;

public class DangerManageActivity$$ViewBinder<T extends DangerManageActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view is found and cast before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    view = finder.findRequiredView(source, R.id.title_btn_left, "field 'title_btn_left'");
    target.title_btn_left = finder.castView(view, R.id.title_btn_left, "field 'title_btn_left'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'title_txt'");
    target.title_txt = finder.castView(view, R.id.title_txt, "field 'title_txt'");
    view = finder.findRequiredView(source, R.id.btn_me, "field 'btn_me'");
    target.btn_me = finder.castView(view, R.id.btn_me, "field 'btn_me'");
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
    // Ids and field names differ here: rb_call feeds tv1, and rb_cal2 to rb_cal4 feed tv2 to tv4.
    view = finder.findRequiredView(source, R.id.rb_call, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.rb_call, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.rb_cal2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.rb_cal2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.rb_cal3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.rb_cal3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.rb_cal4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.rb_cal4, "field 'tv4'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that reads these fields gets null.
    target.listView = null;
    target.emptyView = null;
    target.mRefreshAndLoadMoreView = null;
    target.title_btn_left = null;
    target.title_txt = null;
    target.btn_me = null;
    target.btn_upload = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
