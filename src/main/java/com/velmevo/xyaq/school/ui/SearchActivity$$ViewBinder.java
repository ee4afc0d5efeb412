/*
 * Binds SearchActivity's search box and result list to their layout views, and sends taps on the
 * cancel view to tvCancel. The click goes through a debouncing listener, so a second tap arriving
 * right after the first is dropped. unbind clears only the two view fields, and the click listener
 * stays on the cancel view.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SearchEditText;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = (SearchEditText) finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.base_listview, "field 'listView'");
    // The cancel view is looked up only to attach the listener; it is never stored in a field.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvCancel(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edSearch = null;
    target.listView = null;
  }
}
