/*
 * Shows hazard statistics for an enterprise on three widgets: a circular rate gauge with an
 * animated percentage, a bar chart of daily hazard counts for one month, and a pie chart of
 * hazards by category. getData fires three independent POST requests that all start from today's
 * date, and each success callback fills shared state (percentage, count, countPie) and then
 * redraws its widget. Two month pickers built in initView re-run the circle request or the bar
 * request for a chosen month and refuse months after the current one. initView must therefore run
 * before onClicks can show a picker.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.DangerBarChartModel;
import com.velmevo.xyaq.school.model.DangerPieChartModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.BarCharts;
import com.velmevo.xyaq.school.view.MyCircle;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 隐患统计fragment
 */

public class StatisticalDangerFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * Duration in milliseconds shared by the circle animation and the number animation.
     */
    private static final int DURATION = 1000;
    /**
     * Stays null until the first pie response arrives. It is replaced on success, or set to an
     * empty list on failure, before getPieData reads it.
     */
    private List<DangerPieChartModel> countPie;
    /**
     * Holds the daily bar data, and getBarData builds one bar per element. It starts empty, so a
     * bar chart drawn before any response has no bars.
     */
    List<DangerBarChartModel> count = new ArrayList<>();

    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;
    /**
     * Share of hazards that were approved, as a percentage rounded to two decimals. It is 0 until
     * the first circle response.
     */
    private float percentage = 0f;
    /**
     * Holds the first ten characters of the last picked time string, in the yyyy-MM-dd form that
     * the requests expect.
     */
    private String timeDate;

    @Bind(R.id.circleProgressbar)
    MyCircle mCircleBar;
    @Bind(R.id.tv_number)
    RiseNumberTextView tvNumber;
    @Bind(R.id.barChart)
    BarChart barChart;
    @Bind(R.id.pieChart)
    PieChart pieChart;

    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_treatment)
    TextView tvTreatment;
    @Bind(R.id.tv_expire)
    TextView tvExpire;
    @Bind(R.id.tv_approved)
    TextView tvApproved;
    @Bind(R.id.tv_danger_day)
    TextView tvDangerDay;

    public StatisticalDangerFragment() {
        super(R.layout.fragment_statistical_danger);
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    @Override
    protected void initView(View view) {
        // A duration of 0 draws the gauge at the starting value of 0 without animating.
        mCircleBar.animateProgress(percentage, "整改率", 0);
        // 点击进度条而启动动画效果
        mCircleBar.setOnClickListener(v -> {
            initProgress();
        });

        // 目标时间1
        timeSelector1 = new TimeSelector(getActivity(), time -> {
            // The first eight characters are in yyyy-MM- form. Stripping the dashes leaves a
            // yyyyMM integer that compares numerically with today's yyyyMM, so only a later month
            // is rejected.
            timeDate = time.substring(0, 10);
            int mdate = Integer.valueOf(timeDate.substring(0, 8).replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMM"));
            if (mdate > ndate) {
                toast("选择月份不能大于当前月份");
            } else {
                // Request1 splits the date on dashes to get the month label, so any slashes are
                // turned into dashes first.
                Request1(timeDate.replace("/", "-"));
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YM);
        // 目标时间2
        timeSelector2 = new TimeSelector(getActivity(), time -> {
            // Same future-month check as the first picker, but this picker feeds the bar chart
            // request.
            timeDate = time.substring(0, 10);
            int mdate = Integer.valueOf(timeDate.substring(0, 8).replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMM"));
            if (mdate > ndate) {
                toast("选择月份不能大于当前月份");
            } else {
                Request2(timeDate);
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector2.setMode(TimeSelector.MODE.YM);
    }

    @Override
    public void getData() {
        // Today's date drives the initial month for both the circle and the bar chart. The pie
        // request takes no date.
        Request1(DateUtils.getToDate("yyyy-MM-dd")); // 请求圆形统计数据
        Request2(DateUtils.getToDate("yyyy-MM-dd")); // 请求柱状图数据
        Request3();
    }

    //圆形统计
    public void Request1(String date) {
        // Takes the second dash-separated field, the MM part, as the month label.
        tvMonth.setText(date.split("-")[1] + "月");
        long stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/safe/getDangerTotal");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        // Keeps only the first ten digits of the stamp. For a 13-digit millisecond value this
        // yields whole seconds.
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("--->隐患统计-圆形", result);

                ResponseVO res = HttpUtils.getRes(result);
                // A status of "1" is treated as success, and the payload JSON is read from
                // getHost.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        String total = TextUtil.isEmptyText(json.optString("total"), "0");//隐患总数
                        String treatment = TextUtil.isEmptyText(json.optString("treatment", "0"));//整改中
                        String expire = TextUtil.isEmptyText(json.optString("expire", "0"));//逾期整改
                        String approved = TextUtil.isEmptyText(json.optString("approved", "0"));//已验收

                        tvCount.setText("隐患总数" + total + "条");
                        tvTreatment.setText("整改中\t" + treatment);
                        tvExpire.setText("逾期未整改\t" + expire);
                        tvApproved.setText("已验收\t" + approved);

                        // 没有隐患时整改率按0计
                        double value = Integer.valueOf(total) == 0 ? 0
                                : (float) Integer.valueOf(approved) / Integer.valueOf(total) * 100f;
                        // Locale.US fixes the decimal separator as a dot, so parseFloat can read
                        // the formatted text in any device locale.
                        percentage = Float.parseFloat(new Formatter(Locale.US).format("%.2f", value).toString());
                        initProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-success status the labels show zeros and the gauge animates back to
                    // 0, so stale numbers from an earlier month are not left on screen.
                    tvCount.setText("隐患总数\t" + 0);
                    tvTreatment.setText("整改中\t" + 0);
                    tvExpire.setText("逾期未整改\t" + 0);
                    tvApproved.setText("已验收\t" + 0);
                    percentage = 0;
                    initProgress();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors only show a toast, and all widgets keep their previous
                // content.
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    //柱状图
    public void Request2(String date) {
        // The first seven characters give the yyyy-MM part shown above the bar chart.
        tvDangerDay.setText(date.substring(0, 7) + "	发现隐患数量图表");
        long stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/safe/getDangerDayTotal");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("隐患统计-柱状", result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    // The parsed list replaces the field. On failure the existing list is cleared
                    // instead, so the chart is redrawn empty.
                    count = JSON.parseArray(res.getHost(), DangerBarChartModel.class);
                } else {
                    count.clear();
                }
                // The bar chart is rebuilt from count on every response, whether or not that
                // response succeeded.
                BarCharts mBarCharts = new BarCharts();
                mBarCharts.showBarChart(mContext, barChart, getBarData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //饼图
    public void Request3() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/safe/getDangerTypeList");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("隐患统计-饼图", result);

                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    countPie = JSON.parseArray(res.getHost(), DangerPieChartModel.class);
                } else {
                    // An empty list makes getPieData produce a chart with no slices rather than
                    // reading null.
                    countPie = new ArrayList<>();
                    countPie.clear();
                }
                // The first argument sets how many palette colours getPieData takes from
                // BarCharts.color, so that array needs at least ten entries.
                PieData mPieData = getPieData(10, 100);
                showChart(pieChart, mPieData);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //柱状图
    public BarData getBarData() {
        //x轴数据
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count.size(); i++) {
            // Bar labels and entries share index i, so the label for bar i is the day of element i
            // followed by 日.
            xValues.add(count.get(i).getDay() + "日");
        }
        //y轴数据
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < count.size(); i++) {
            // getCount is a string and must parse as an integer, otherwise building the chart
            // throws.
            yValues.add(new BarEntry(Integer.valueOf(count.get(i).getCount()), i));
        }

        //创建BarDataSet对象
        BarDataSet barDataSet = new BarDataSet(yValues, "次");
        //柱子颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Every bar gets the same colour, with one list entry added per bar.
        for (int i = 0; i < count.size(); i++) {
            colors.add(Color.parseColor("#FFD38C"));
        }

        //数值显示为整数
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Truncates each value to an integer, so 12.0 is drawn as "12".
                return (int) value + "";
            }
        });

        barDataSet.setColors(colors);
        barDataSet.setBarShadowColor(Color.parseColor("#01000000"));

        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        barDataSet.setValueTextColor(Color.parseColor("#FF8F9D"));
        barDataSet.setDrawValues(true);
        //创建BarData对象
        BarData barData = new BarData(xValues, barDataSets);
        return barData;
    }

    /**
     * 启动进度条和数字动画
     */
    public void initProgress() {
        // Called both from the circle's own tap and after each circle response, so the gauge and
        // the number always replay together from the current percentage.
        mCircleBar.animateProgress(percentage, "整改率", DURATION);
        AnimaText(tvNumber, percentage);
    }


    @OnClick({R.id.circle_date, R.id.barChart_date})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.circle_date:
                // The selectors are created in initView, so a click that arrives before initView
                // would find them null.
                timeSelector1.show();
                break;
            case R.id.barChart_date:
                timeSelector2.show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 动画效果
    public void AnimaText(RiseNumberTextView tv, float number) {
        // Shows the number with a percent sign and counts up to it over DURATION milliseconds once
        // start is called.
        tv.withNumber(number, "%");
        tv.setDuration(DURATION);
        tv.start();
    }

    //展示饼图
    private void showChart(PieChart pieChart, PieData pieData) {

        pieChart.setHoleColorTransparent(true);

        // A hole radius of 30 with a transparent circle of 34 leaves a thin translucent ring
        // around the hole.
        pieChart.setHoleRadius(30f);  //半径
        pieChart.setTransparentCircleRadius(34);

        pieChart.setDescription("");
        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext, 18));

        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90); // 初始旋转角度

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true); // 可以手动旋转

        // display percentage values
        pieChart.setUsePercentValues(true);  //显示成百分比

        pieChart.setCenterText("");

        // Data is set before the legend is configured, because the legend entries come from the
        // data set.
        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);  //最左边显示
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        // Animates both axes over one second each time new pie data arrives.
        pieChart.animateXY(1000, 1000);  //设置动画
    }

    //饼状图数据
    private PieData getPieData(int count, float range) {

        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容

        for (int i = 0; i < countPie.size(); i++) {
            // A missing name, or the literal text "null", is labelled 其他 so the slice never shows
            // a blank or null label.
            if (countPie.get(i).getName() == null || countPie.get(i).getName().equals("null")) {
                xValues.add("其他");
            } else {
                xValues.add(countPie.get(i).getName());
            }
        }

        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据

        for (int i = 0; i < countPie.size(); i++) {
            // getCount must parse as a float, and entry index i matches label i.
            yValues.add(new Entry(Float.parseFloat(countPie.get(i).getCount()), i));
        }

        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "隐患分类比例");

        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离

        pieDataSet.setValueTextSize(10);

        // 饼图颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // The colour count comes from the parameter, not from the number of slices.
        for (int i = 0; i < count; i++) {
            colors.add(Color.parseColor(BarCharts.color[i]));
        }
        pieDataSet.setColors(colors);

        // Converts 5dp to pixels. densityDpi/160 is the density factor, so at 480 dpi the factor
        // is 3 and the shift is 15 pixels.
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        //用来生成要显示的饼图的有几块和封装了饼图上的所有数据的对象
        PieData pieData = new PieData(xValues, pieDataSet);

        return pieData;
    }

    @Override
    public void onValueSelected(Entry entry, int i, Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {
    }
}
