/*
 * Binds the activity's calendar, list, empty view, title bar, submit button and arrow image to the
 * layout views with matching ids, and clears those references again on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class InspectionSchedulingMeActivity$$ViewBinder<T extends InspectionSchedulingMeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        target.mCalendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
        target.mCalendarLayout = (CalendarLayout) finder.castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (EmptyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = (EmptyView) finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
        target.iv_down = (ImageView) finder.castView(view, R.id.iv_down, "field 'iv_down'");
    }

    @Override
    public void unbind(T target) {
        // Sets every field assigned in bind back to null so the activity stops holding the views.
        // The field set must match bind's exactly.
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.mRecyclerView = null;
        target.empty_view = null;
        target.titleBarView = null;
        target.btn_submit = null;
        target.iv_down = null;
    }
}
