/*
 * Looks up nine views in the source by resource id, casts each one to the type of the matching
 * CampusActivity field and stores it there. unbind clears those same fields. Every lookup uses
 * findRequiredView, so a layout that lacks any of these ids fails during bind instead of leaving a
 * field null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

/**
 * Generic over CampusActivity and its subclasses, so one binder fills the package-private fields
 * of the activity or of any subclass.
 */
public class CampusActivity$$ViewBinder<T extends CampusActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local holds each looked-up view only until castView runs. The quoted field name
        // is used only to describe the failure if the lookup or the cast fails.
        View view;
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
        target.mCalendarLayout = finder.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
        // school_list is bound to the shared id base_listview, not to an id named after the field.
        view = finder.findRequiredView(source, R.id.base_listview, "field 'school_list'");
        target.school_list = finder.castView(view, R.id.base_listview, "field 'school_list'");
        view = finder.findRequiredView(source, R.id.tv_today, "field 'tv_today'");
        target.tv_today = finder.castView(view, R.id.tv_today, "field 'tv_today'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
        target.tv_me = finder.castView(view, R.id.tv_me, "field 'tv_me'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
        target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
        target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, in the same order, so the activity keeps no view
        // references after unbinding; code that reads these fields afterwards sees null.
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.school_list = null;
        target.tv_today = null;
        target.empty_view = null;
        target.tv_me = null;
        target.tv_month = null;
        target.ib_back = null;
        target.iv_down = null;
    }
}
