/*
 * Connects MonitorActivity's layout to its fields and click handler. bind looks up each view by id
 * in source, casts it to the field's type and stores it on target. It also gives the five control
 * icons debounced listeners that all call the same onClicks method, which tells them apart by view
 * id. unbind clears only the four view fields; the listeners stay attached to the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class MonitorActivity$$ViewBinder<T extends MonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.gv_monitor, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv_monitor, "field 'gv'");
    view = finder.findRequiredView(source, R.id.vv_monitor, "field 'video'");
    target.video = finder.castView(view, R.id.vv_monitor, "field 'video'");
    view = finder.findRequiredView(source, R.id.layout_function, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_function, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_play, "method 'onClicks'");
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // dispatching, so a fast double tap reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_voice, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full_screen, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_screen_capture, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_intercom, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.gv = null;
    target.video = null;
    target.layout = null;
  }
}
