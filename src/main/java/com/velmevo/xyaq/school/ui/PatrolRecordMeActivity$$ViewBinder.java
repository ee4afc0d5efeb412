/*
 * Binds the five view fields of PatrolRecordMeActivity to the views with matching ids in the given
 * source, and clears those fields again on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class PatrolRecordMeActivity$$ViewBinder<T extends PatrolRecordMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout lacking any of these ids fails during
    // bind; the quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so no view can be
    // reached through these fields after unbind.
    target.titleBarView = null;
    target.listView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.btn_submit = null;
  }
}
