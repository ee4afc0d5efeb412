/*
 * Wires LivePlayerActivity's views for the binding library. bind looks up three required views by
 * id and casts them into the activity's fields, then attaches debounced click listeners to the
 * area and back views, and both listeners forward to onClicks. unbind clears the three fields
 * afterwards, while the listeners stay on their views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class LivePlayerActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every binding here depends on these ids being present.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_change, "field 'iv_change'");
    target.iv_change = finder.castView(view, R.id.iv_change, "field 'iv_change'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.layout_area, "method 'onClicks'");
    // A debouncing listener drops a click that follows another too quickly, so rapid taps reach
    // onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.iv_change = null;
    target.layout = null;
  }
}
