/*
 * Connects the title bar and expandable list of CampusMonitorHKActivity to its fields. bind finds
 * each id as a required view and casts it, naming the field in the error for a missing or
 * mismatched view. unbind nulls both fields again.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class CampusMonitorHKActivity$$ViewBinder<T extends CampusMonitorHKActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.listview_job, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.listview_job, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.listView = null;
  }
}
