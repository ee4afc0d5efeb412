/*
 * Binds the views of VideoMeetingListActivity by resource id into its fields. It also attaches the
 * send button's click handler, and unbind clears those fields again. Each view is looked up in
 * source and cast to the field's type. The quoted text names the field or method for the error
 * raised when a required view is absent.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class VideoMeetingListActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.VideoMeetingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // btn_send backs both the btnSend field and the btnOnClick handler, so one lookup serves both.
    // The debouncing listener filters rapid repeated clicks before forwarding.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'btnOnClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind so the target no longer holds its views.
    target.swipeRefreshLayout = null;
    target.mTitleBarView = null;
    target.listView = null;
    target.emptyView = null;
    target.btnSend = null;
  }
}
