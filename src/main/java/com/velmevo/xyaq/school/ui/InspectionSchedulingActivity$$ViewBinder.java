/*
 * Connects InspectionSchedulingActivity's view fields to the views in its layout. bind looks up
 * each resource id in the given source, casts the view to the field's declared type and stores it
 * on the target. unbind clears the same ten fields, so a field added to bind needs a matching null
 * assignment in unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyListView;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class InspectionSchedulingActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.InspectionSchedulingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure, so a layout missing any of these ids stops binding
        // at that line.
        view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
        // The cast type must match the field's declared type in the activity; the same id and
        // description are passed again so a cast failure reports which field was being bound.
        target.mCalendarView = finder.<CalendarView>castView(view, R.id.calendarView, "field 'mCalendarView'");
        view = finder.findRequiredView(source, R.id.calendarLayout, "field 'mCalendarLayout'");
        target.mCalendarLayout = finder.<CalendarLayout>castView(view, R.id.calendarLayout, "field 'mCalendarLayout'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
        target.mListView = finder.<MyListView>castView(view, R.id.base_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_today, "field 'tv_today'");
        target.tv_today = finder.<TextView>castView(view, R.id.tv_today, "field 'tv_today'");
        view = finder.findRequiredView(source, R.id.tv_me, "field 'tv_me'");
        target.tv_me = finder.<TextView>castView(view, R.id.tv_me, "field 'tv_me'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month'");
        target.tv_month = finder.<TextView>castView(view, R.id.tv_month, "field 'tv_month'");
        view = finder.findRequiredView(source, R.id.imageButton, "field 'imageButton'");
        target.imageButton = finder.<ImageView>castView(view, R.id.imageButton, "field 'imageButton'");
        view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
        target.iv_down = finder.<ImageView>castView(view, R.id.iv_down, "field 'iv_down'");
        view = finder.findRequiredView(source, R.id.ivToast, "field 'ivToast'");
        target.ivToast = finder.<ImageView>castView(view, R.id.ivToast, "field 'ivToast'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.<TextView>castView(view, R.id.tv_date, "field 'tv_date'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released once unbound; any later use of these
        // fields in the activity will see null.
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.mListView = null;
        target.tv_today = null;
        target.tv_me = null;
        target.tv_month = null;
        target.imageButton = null;
        target.iv_down = null;
        target.ivToast = null;
        target.tv_date = null;
    }
}
