/*
 * Binds the detail screen's title bar, three text views, start button, stop layout and stop-time
 * text into fields of EmergencyActivityNew. It also wires clicks on start, stop and layout_1
 * through layout_7 to a single handler. All nine listeners call target.onClicks(v), so onClicks
 * has to tell the views apart by their ids. The seven layout views get listeners but no fields.
 * unbind nulls the seven fields and leaves the listeners attached to the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class EmergencyActivityNew$$ViewBinder<T extends EmergencyActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.eme_tv, "field 'eme_tv'");
    target.eme_tv = (TextView) finder.castView(view, R.id.eme_tv, "field 'eme_tv'");
    view = finder.findRequiredView(source, R.id.eme_tv2, "field 'eme_tv2'");
    target.eme_tv2 = (TextView) finder.castView(view, R.id.eme_tv2, "field 'eme_tv2'");
    view = finder.findRequiredView(source, R.id.eme_tv3, "field 'eme_tv3'");
    target.eme_tv3 = (TextView) finder.castView(view, R.id.eme_tv3, "field 'eme_tv3'");
    // The description covers both the field and the method, and appears in the error raised when
    // no view with the start id is found.
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'onClicks'");
    target.start = (TextView) finder.castView(view, R.id.start, "field 'start'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // on the main thread, so a quick double tap reaches onClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stop, "field 'stop' and method 'onClicks'");
    // stop is cast to RelativeLayout; if the layout declares another type for this id, castView
    // fails during bind.
    target.stop = (RelativeLayout) finder.castView(view, R.id.stop, "field 'stop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stop_time, "field 'tv_stop_time'");
    target.tv_stop_time = (TextView) finder.castView(view, R.id.tv_stop_time, "field 'tv_stop_time'");
    // layout_1 has no field; the listener is the only thing the binder attaches to it, and the
    // same holds for layout_2 to layout_7.
    view = finder.findRequiredView(source, R.id.layout_1, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_2, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_3, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_4, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_5, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_6, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // This is the last of the nine listeners that all share onClicks.
    view = finder.findRequiredView(source, R.id.layout_7, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.eme_tv = null;
    target.eme_tv2 = null;
    target.eme_tv3 = null;
    target.start = null;
    target.stop = null;
    target.tv_stop_time = null;
  }
}
