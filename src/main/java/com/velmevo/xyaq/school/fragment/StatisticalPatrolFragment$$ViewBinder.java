/*
 * Looks up each view the fragment needs by its layout id, casts it to the type of the matching
 * field and assigns it to that field. The quoted description names the field or method in the
 * error ButterKnife raises when a required view is missing or has the wrong type. The two date
 * controls are not stored in fields; they only get click listeners that forward to the fragment's
 * onClicks. unbind releases the stored views once the fragment's view is gone.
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

public class StatisticalPatrolFragment$$ViewBinder<T extends StatisticalPatrolFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain each of these ids or binding fails
    // before the fragment can use any field.
    view = finder.findRequiredView(source, R.id.circleProgressbar, "field 'mCircleBar'");
    target.mCircleBar = (MyCircle) finder.castView(view, R.id.circleProgressbar, "field 'mCircleBar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.barChart, "field 'barChart'");
    target.barChart = (BarChart) finder.castView(view, R.id.barChart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = (PieChart) finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = (TextView) finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_count_patrol, "field 'tvCountPatrol'");
    target.tvCountPatrol = (TextView) finder.castView(view, R.id.tv_count_patrol, "field 'tvCountPatrol'");
    view = finder.findRequiredView(source, R.id.tv_count_participate, "field 'tv_count_participate'");
    target.tv_count_participate = (TextView) finder.castView(view, R.id.tv_count_participate, "field 'tv_count_participate'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_patrol_day, "field 'tvPatrolDay'");
    target.tvPatrolDay = (TextView) finder.castView(view, R.id.tv_patrol_day, "field 'tvPatrolDay'");
    // The debouncing listener drops a second click that arrives before the first has finished, so
    // one tap opens only one date picker.
    view = finder.findRequiredView(source, R.id.barChart_date, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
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
    // Only the nine view fields are cleared; the listeners set on the two date controls stay on
    // those views.
    target.mCircleBar = null;
    target.tvNumber = null;
    target.barChart = null;
    target.pieChart = null;
    target.tvMonth = null;
    target.tvCountPatrol = null;
    target.tv_count_participate = null;
    target.tvRate = null;
    target.tvPatrolDay = null;
  }
}
