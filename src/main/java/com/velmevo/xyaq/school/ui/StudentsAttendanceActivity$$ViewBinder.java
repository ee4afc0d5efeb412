/*
 * Connects each annotated view field of StudentsAttendanceActivity to its view in the layout, and
 * later clears them, following ButterKnife's ViewBinder contract. bind sets ten fields by looking
 * up each id in source through the Finder. unbind sets the same ten fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class StudentsAttendanceActivity$$ViewBinder<T extends StudentsAttendanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView locates the id in source and fails with the
   * quoted field description when it is absent. castView then converts the view to the field's
   * declared type, so a view of another class also fails here at bind time rather than at first
   * use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each assignment replaces it before the next cast.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_submit_level, "field 'btn_submit_level'");
    target.btn_submit_level = finder.castView(view, R.id.btn_submit_level, "field 'btn_submit_level'");
    view = finder.findRequiredView(source, R.id.btn_submit_seat, "field 'btn_submit_seat'");
    target.btn_submit_seat = finder.castView(view, R.id.btn_submit_seat, "field 'btn_submit_seat'");
    view = finder.findRequiredView(source, R.id.btn_submit_out, "field 'btn_submit_out'");
    target.btn_submit_out = finder.castView(view, R.id.btn_submit_out, "field 'btn_submit_out'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity keeps no view references once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.listView = null;
    target.emptyView = null;
    target.tvDate = null;
    target.tvClass = null;
    target.btnSubmit = null;
    target.btn_submit_level = null;
    target.btn_submit_seat = null;
    target.btn_submit_out = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
