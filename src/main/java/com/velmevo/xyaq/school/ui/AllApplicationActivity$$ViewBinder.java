/*
 * Connects the seven views of AllApplicationActivity to its fields. bind looks up each id in the
 * given source through the finder, which requires the view to exist, then casts it to the field's
 * type. unbind sets the same fields back to null. Each lookup carries the field's name, so a
 * missing or wrongly typed view fails with a message naming the field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AllApplicationActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AllApplicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view_my, "field 'mDragGridView'");
    target.mDragGridView = finder.castView(view, R.id.grid_view_my, "field 'mDragGridView'");
    view = finder.findRequiredView(source, R.id.gv_iamge, "field 'gv_iamge'");
    target.gv_iamge = finder.castView(view, R.id.gv_iamge, "field 'gv_iamge'");
    view = finder.findRequiredView(source, R.id.tv_bianji, "field 'mBianji'");
    target.mBianji = finder.castView(view, R.id.tv_bianji, "field 'mBianji'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.recyclerView_app, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView_app, "field 'recyclerView'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mDragGridView = null;
    target.gv_iamge = null;
    target.mBianji = null;
    target.tv = null;
    target.tabLayout = null;
    target.mTitleBarView = null;
    target.recyclerView = null;
  }
}
