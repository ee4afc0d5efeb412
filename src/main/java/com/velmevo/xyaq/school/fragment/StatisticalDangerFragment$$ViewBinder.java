/*
 * Connects StatisticalDangerFragment to its inflated layout. bind looks up ten views by resource
 * id and casts each one into the matching fragment field. It also attaches debounced click
 * listeners to the two date views, and both listeners forward to the fragment's onClicks. unbind
 * later nulls those same ten fields, so it is meant to follow bind. The click listeners stay
 * attached to the views themselves.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyCircle;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * bindings
 */
public class StatisticalDangerFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.StatisticalDangerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is either stored in a field or
        // given a listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description if the id is not found under source.
        // A layout missing any of these ids therefore stops binding instead of leaving a null
        // field behind.
        view = finder.findRequiredView(source, R.id.circleProgressbar, "field 'mCircleBar'");
        // castView returns the view typed to whatever the target field expects, here MyCircle, so
        // no explicit cast is written.
        target.mCircleBar = finder.castView(view, R.id.circleProgressbar, "field 'mCircleBar'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.barChart, "field 'barChart'");
        view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
        target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_treatment, "field 'tvTreatment'");
        target.tvTreatment = finder.castView(view, R.id.tv_treatment, "field 'tvTreatment'");
        view = finder.findRequiredView(source, R.id.tv_expire, "field 'tvExpire'");
        target.tvExpire = finder.castView(view, R.id.tv_expire, "field 'tvExpire'");
        view = finder.findRequiredView(source, R.id.tv_approved, "field 'tvApproved'");
        target.tvApproved = finder.castView(view, R.id.tv_approved, "field 'tvApproved'");
        view = finder.findRequiredView(source, R.id.tv_danger_day, "field 'tvDangerDay'");
        target.tvDangerDay = finder.castView(view, R.id.tv_danger_day, "field 'tvDangerDay'");
        // This view gets no field, only a click listener, and the description string is used just
        // in the failure message.
        view = finder.findRequiredView(source, R.id.barChart_date, "method 'onClicks'");
        // The debouncing listener ignores a second tap that arrives while an earlier one is still
        // being dispatched, so a quick double tap opens the time selector only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        // Both date views share onClicks, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.circle_date, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the views after teardown. Any use
        // of them before the next bind will see null.
        target.mCircleBar = null;
        target.tvNumber = null;
        target.barChart = null;
        target.pieChart = null;
        target.tvMonth = null;
        target.tvCount = null;
        target.tvTreatment = null;
        target.tvExpire = null;
        target.tvApproved = null;
        target.tvDangerDay = null;
    }
}
