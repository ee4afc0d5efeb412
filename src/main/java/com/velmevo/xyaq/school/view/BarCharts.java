/*
 * Styles an MPAndroidChart BarChart the same way each time. It applies the chart and axis settings
 * first, then installs a MyMarkerView built from the same BarData, then sets the data and starts
 * the animation. The method keeps no state, so one instance can style any number of charts.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;

import com.velmevo.xyaq.school.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * 统计页柱状图的统一样式，color 为饼图等用到的配色表
 */
public class BarCharts {

    /**
     * 图表配色，饼图按下标取色（至少 10 个）
     */
    public static final String[] color = {"#FF8F9D", "#6CB5FF", "#FFD38C", "#7FD7A8", "#B39DDB",
            "#FFAB76", "#4DD0E1", "#F48FB1", "#AED581", "#90A4AE", "#FFE082", "#80CBC4"};

    /**
     * 按统一样式显示柱状图：x 轴在下、无网格，点柱子弹出当天记录数
     */
    public void showBarChart(Context context, BarChart barChart, BarData barData) {
        barChart.setDescription("");
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        // Zooming is off, so the bars stay at their laid-out size.
        barChart.setScaleEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.setMarkerView(new MyMarkerView(context, R.layout.custom_marker_view, barData));
        barChart.setData(barData);
        barChart.animateY(1000);
    }
}
