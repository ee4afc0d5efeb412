/*
 * Connects SafetyPatrolNewActivity's layout to its fields and its click handler. bind looks up
 * nine views by resource id and casts each into the matching field of the target. It then attaches
 * a click listener to six more views, and all six forward to target.onclick, which tells them
 * apart by id. unbind clears the nine fields afterwards, so it is meant to follow bind on the same
 * target.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class SafetyPatrolNewActivity$$ViewBinder<T extends SafetyPatrolNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id here must exist in the layout. castView then converts the view to the
    // field's declared type, for example VpSwipeRefreshLayout for swipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_nfc, "field 'tv_nfc'");
    target.tv_nfc = finder.castView(view, R.id.tv_nfc, "field 'tv_nfc'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.ib_calendar, "field 'ib_calendar'");
    target.ib_calendar = finder.castView(view, R.id.ib_calendar, "field 'ib_calendar'");
    view = finder.findRequiredView(source, R.id.tv_xjpb, "field 'tv_xjpb'");
    target.tv_xjpb = finder.castView(view, R.id.tv_xjpb, "field 'tv_xjpb'");
    // The six click targets are looked up but never stored in fields. Each gets its own debouncing
    // listener, which ignores a click that comes right after another, so a quick double tap on a
    // tile opens only one screen.
    view = finder.findRequiredView(source, R.id.layout1, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout2, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout3, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout4, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.erweima, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_back, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the nine bound fields are nulled; the click listeners set in bind stay on their views.
    target.swipeRefreshLayout = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_nfc = null;
    target.tv_day = null;
    target.tv_count = null;
    target.ib_calendar = null;
    target.tv_xjpb = null;
  }
}
