/*
 * Connects the safety class screen's views to the activity's fields and its three tab areas to
 * click handlers, then clears those fields again. bind finds each view by id in the source, casts
 * it to the field's type and stores it on the target; the quoted string names the field or method
 * for the lookup's error message. unbind nulls the thirteen fields that bind set, but it leaves
 * the click listeners in place.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class SafetyClassActivity$$ViewBinder<T extends SafetyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, because each view is stored on the target
    // right after it is found.
    View view;
    // findRequiredView fails when the id is not in the layout, so every bound id must exist there;
    // castView then checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_gridview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.base_gridview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.iv_index_1, "field 'ivIndex1'");
    target.ivIndex1 = finder.castView(view, R.id.iv_index_1, "field 'ivIndex1'");
    view = finder.findRequiredView(source, R.id.iv_index_2, "field 'ivIndex2'");
    target.ivIndex2 = finder.castView(view, R.id.iv_index_2, "field 'ivIndex2'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = finder.castView(view, R.id.refresh_view, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tv_toast'");
    target.tv_toast = finder.castView(view, R.id.tv_toast, "field 'tv_toast'");
    view = finder.findRequiredView(source, R.id.loadmore_view, "field 'loadmore_view'");
    target.loadmore_view = finder.castView(view, R.id.loadmore_view, "field 'loadmore_view'");
    view = finder.findRequiredView(source, R.id.head_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.head_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.view, "field 'line'");
    target.line = finder.castView(view, R.id.view, "field 'line'");
    // This view gets no field, only a click listener. DebouncingOnClickListener ignores a click
    // that comes too soon after one it has just handled.
    view = finder.findRequiredView(source, R.id.layout_level, "method 'layout_level'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed to the handler, whose signature takes a View.
          target.layout_level(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_type, "method 'layout_type'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.layout_type(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_toast, "method 'layout_toast'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // layout_toast takes no argument, so the clicked view is dropped here.
          target.layout_toast();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected while the target lives on; the fields must
    // not be used after unbind.
    target.mTitleBarView = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.ivIndex1 = null;
    target.ivIndex2 = null;
    target.layout = null;
    target.tv_level = null;
    target.tv_type = null;
    target.tv_toast = null;
    target.loadmore_view = null;
    target.refreshView = null;
    target.line = null;
  }
}
