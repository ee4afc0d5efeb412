/*
 * Connects GateQueryActivity's title bar and its three text fields to views in the inflated
 * layout, and sends clicks from four views to the activity's single onClicks handler. bind must
 * run after the layout exists, because each lookup requires its view to be present. unbind clears
 * the field references, but the click listeners stay attached to their views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class GateQueryActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.GateQueryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws an exception that names the quoted field or method when
   * the id is missing from source, so a layout without any of these ids fails here rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Each clickable view gets its own DebouncingOnClickListener, which drops rapid repeat clicks;
    // onClicks tells the views apart with getId().
    view = finder.findRequiredView(source, R.id.layout_time, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_class, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_name, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClicks(p0);
        }
      });
  }

  /**
   * Only the four view fields are nulled; onClicks stays reachable through the listeners on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.tvTime = null;
    target.tvClass = null;
    target.tvName = null;
  }
}
