/*
 * Connects the six annotated view fields of RecipeManageActivity to views in its layout. bind
 * looks up each id in the source, casts the view to the field's type and assigns it to the target.
 * unbind sets the same six fields back to null, so the activity stops holding references to those
 * views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class RecipeManageActivity$$ViewBinder<T extends RecipeManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // fails if the view has a different type. A mismatch between layout and fields therefore shows
    // up at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
    target.mCalendarLayout = (CalendarLayout) finder.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'school_list'");
    target.school_list = (MyListView) finder.castView(view, R.id.base_listview, "field 'school_list'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = (EmptyView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.iv_down = (ImageView) finder.castView(view, R.id.iv_down, "field 'iv_down'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigns, so any field added to bind needs a matching
    // line here.
    target.mTitleBarView = null;
    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.school_list = null;
    target.empty_view = null;
    target.iv_down = null;
  }
}
