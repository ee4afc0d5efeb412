/*
 * Shows patrol statistics in three parts: a circle and a rising number for one month's completion
 * percentage, a bar chart of per-day counts, and a pie chart of counts by category. getData starts
 * three POST requests at once. Each callback only stores the raw body in onSuccess and does all
 * parsing and UI work in onFinished, using HttpUtils.getRes to read status and payload. Two
 * TimeSelector dialogs, opened from onClicks, rerun Request1 or Request2 for the chosen date.
 * Results pass through shared fields: percentage feeds initProgress, count feeds getBarData and
 * countPie feeds getPieData, so each list must be set before its chart is built.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StatisticalPatrolFragment extends BaseFragment{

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
    @Bind(R.id.tv_count_patrol)
    TextView tvCountPatrol;
    @Bind(R.id.tv_count_participate)
    TextView tv_count_participate;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_patrol_day)
    TextView tvPatrolDay;
    private static final int DURATION = 1000;//动画时长（毫秒）
    /**
     * Holds the latest completion value from Request1; both the circle and the number animate to
     * it, and a tap on the circle replays that animation.
     */
    float percentage = 0;//要显示的百分比
    /**
     * Stays null until Request2 gets a response, so getBarData must not run earlier.
     */
    private List<DangerBarChartModel> count = null;
    private List<DangerPieChartModel> countPie;
    private TimeSelector timeSelector1,timeSelector2;

    /**
     * Keeps the first ten characters of the last picked time, the date part in yyyy-MM-dd form.
     */
    private String timeDate;

    public StatisticalPatrolFragment() {
        super(R.layout.fragment_statistical_patrol);
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    @Override
    protected void initView(View view) {
        // Draws the circle at the starting value with duration 0, so nothing animates until data
        // arrives.
        mCircleBar.setTextColor(R.color.circle_color_1);
        mCircleBar.setRoundProgressColor(R.color.circle_color_1);
        mCircleBar.animateProgress(percentage,"完成率",0);
        mCircleBar.setOnClickListener(v -> initProgress());
        // The month picker drives the circle statistics: the first eight characters are
        // "yyyy-MM-", and removing the dashes leaves a yyyyMM number that can be compared with the
        // current month as a plain integer.
        timeSelector1 = new TimeSelector(getActivity(), time -> {
            timeDate = time.substring(0, 10);
            int mdate = Integer.valueOf(timeDate.substring(0, 8).replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMM"));
            if(mdate > ndate){
                toast("选择月份不能大于当前月份");
                return;
            }
            // Slashes are turned into dashes because Request1 splits the date on "-" to build the
            // month label.
            Request1(timeDate.replace("/", "-"));
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YM);
        // The second picker drives the bar chart and compares the full yyyyMMdd number, so any day
        // after today is rejected.
        timeSelector2 = new TimeSelector(getActivity(), time -> {
            timeDate = time.substring(0, 10);
            int mdate = Integer.valueOf(timeDate.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if(mdate > ndate){
                toast("选择日期不能大于当前日期");
                return;
            }
            Request2(timeDate);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector2.setMode(TimeSelector.MODE.YM);
    }

    @Override
    public void getData() {
        // Both date-based requests start with today's date; the category request takes no date.
        Request1(DateUtils.getToDate("yyyy-MM-dd"));
        Request2(DateUtils.getToDate("yyyy-MM-dd"));
        Request3();
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Dispatches by view id because both date controls share this handler.
     */
    @OnClick({R.id.circle_date, R.id.barChart_date})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.circle_date:
                timeSelector1.show();
                break;
            case R.id.barChart_date:
                timeSelector2.show();
                break;
        }
    }
    public void Request1(String date){
        // The stamp is cut to its first ten digits, which turns a 13-digit millisecond value into
        // seconds; a stamp shorter than ten digits would make substring throw.
        long stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        RequestParams params  = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/get_inspection_total.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        // In xUtils, onFinished runs after success, error or cancel alike; because onSuccess alone
        // sets data, a failed or cancelled request leaves data null and the screen unchanged.
        x.http().post(params, new Callback.CommonCallback<String>() {

            String data = null;
            @Override
            public void onSuccess(String result) {
                LogUtils.i("巡查统计："+ result);
                data = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (data != null) {
                    ResponseVO res = HttpUtils.getRes(data);
                    // The month label is the second dash-separated part of the date followed by
                    // "月", and it updates even when the status is not a success.
                    tvMonth.setText(date.split("-")[1] + "月");
                    // A status of "1" marks success; any other value zeroes the texts and the
                    // circle below.
                    if (res.getStatus().equals("1")) {
                        JSONObject json = null;
                        try {
                            // When host is not valid JSON the exception is only printed and json
                            // stays null.
                            json = new JSONObject(res.getHost());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // org.json's optString returns an empty string for a missing key, and for
                        // user_num it returns "0" instead.
                        String total = TextUtil.isEmptyText(json.optString("allcount"),"0");
                        String treatment = TextUtil.isEmptyText(json.optString("user_num", "0"));
                        String expire = TextUtil.isEmptyText(json.optString("allpercent"), "0");
                        String approved = TextUtil.isEmptyText( json.optString("pointpercent"));
                        // Drops a trailing percent sign, so "85.5%" gives 85.5 and the default "0"
                        // stays 0. The circle and number are then animated to the new value.
                        percentage = Float.parseFloat(expire.endsWith("%") ? expire.substring(0, expire.length() - 1) : expire);
                        initProgress();
                        tvCountPatrol.setText("巡查次数" + total+"条");
                        tv_count_participate.setText("参与人数\t" + treatment);
                        tvRate.setText("巡查点验收率\t" + approved);
                    } else {
                        tvCountPatrol.setText("巡查次数\t0");
                        tv_count_participate.setText("参与人数\t0");
                        tvRate.setText("巡查点验收率\t0");
                        percentage = 0;
                        initProgress();
                    }
                }
            }
        });
    }

    public void Request2(String date){
        long stamp = DateUtils.dateToStamp(date, DateFormatEnum.ymd.getType());
        RequestParams params  = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/getbymonth.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("timestamp", String.valueOf(stamp).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {

            String data = null;
            @Override
            public void onSuccess(String result) {
                LogUtils.i("巡查统计："+ result);
                data = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (data != null) {
                    ResponseVO res = HttpUtils.getRes(data);
                    if (res.getStatus().equals("1")) {
                        count = JSON.parseArray(res.getHost(), DangerBarChartModel.class);
                    } else {
                        count = new ArrayList<>();
                        count.clear();
                    }
                    BarCharts mBarCharts = new BarCharts();
                    mBarCharts.showBarChart(mContext, barChart, getBarData());
                }
                // Runs even when no body arrived, and labels the chart with the first seven
                // characters of the date, its yyyy-MM part.
                tvPatrolDay.setText(date.substring(0, 7) +"\t值岗巡检次数");
            }
        });
    }
    /**
     * Loads counts by category for the pie chart; unlike the other two requests it sends only the
     * account id.
     */
    public void Request3(){
        RequestParams params  = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/gettypedata.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String data = null;
            @Override
            public void onSuccess(String result) {
                LogUtils.i("巡查统计："+ result);
                data = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The error flag gives a second guard next to the null check, so the pie is built
                // only after a successful response.
                if (data != null && !hasError) {
                ResponseVO res = HttpUtils.getRes(data);
                if (res.getStatus().equals("1")) {
                    countPie = JSON.parseArray(res.getHost(), DangerPieChartModel.class);
                } else {
                    countPie = new ArrayList<>();
                    countPie.clear();
                }
                // Asks for 10 colors, a number fixed apart from how many categories arrived, so
                // BarCharts.color must have at least 10 entries.
                PieData mPieData = getPieData(10);
                // The outer-class reference is needed because this code runs inside the anonymous
                // callback.
                StatisticalPatrolFragment.this.showChart(pieChart, mPieData);
                }
            }
        });
    }
    /**
     * Builds one bar per day from count: the x label is the day followed by "日" and the bar height
     * is that day's count, both at list position i.
     */
    public BarData getBarData() {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count.size(); i++) {
            // x轴显示的数据，显示日期
            xValues.add(count.get(i).getDay() + "日");
        }

        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < count.size(); i++) {
            // Counts are parsed as integers, so a non-integer count string throws
            // NumberFormatException.
            yValues.add(new BarEntry(Integer.valueOf(count.get(i).getCount()), i));
        }

        //创建一个数据集的对象，对应一组数据
        BarDataSet barDataSet = new BarDataSet(yValues, "次");

        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count.size(); i++) {
            colors.add(Color.parseColor("#FFD38C"));
        }
        // The formatter casts each value to int, so a bar of 3.0 is labelled "3".
        barDataSet.setValueFormatter((value, entry, index, viewPortHandler) ->(int) value  +"");
        //设置柱子颜色
        barDataSet.setColors(colors);
        //设置阴影
        barDataSet.setBarShadowColor(Color.parseColor("#01000000"));
        //创建多个数据集合——>柱状图可以有多组数据
        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        //添加数据
        barDataSets.add(barDataSet);

        // 设置数值文字颜色
        barDataSet.setValueTextColor(Color.parseColor("#FF8F9D"));
        barDataSet.setDrawValues(true);
        BarData barData = new BarData(xValues, barDataSets);

        return barData;
    }

    /**
     * The circle and the number both use DURATION, so they finish together; the label here differs
     * from the one drawn in initView.
     */
    public void initProgress() {
        //设置示的百分比，和对应的动画时长
        mCircleBar.animateProgress(percentage, "达成率", DURATION);

        //同步处理数字
        AnimaText(tvNumber, percentage);
    }
    /**
     * Static because it uses only its arguments and the DURATION constant; the number animates up
     * to the value and shows a "%" suffix.
     */
    public static void AnimaText(final RiseNumberTextView tv, float number) {
        //设置动画运行时间，等于圆弧动画时长
        tv.withNumber(number,"%");
        tv.setDuration(DURATION);
        tv.start();
    }
    /**
     * Sets the hole, rotation, description and legend of the pie before animating it on both axes
     * for DURATION milliseconds.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);

        pieChart.setHoleRadius(30f);  //半径
        pieChart.setTransparentCircleRadius(34f); //半透明圈

        pieChart.setDescription("巡查统计分类");
        // The text size is 18dp turned into pixels for the current screen density.
        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext,18));
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true); // 可以手动旋转
        // display percentage values
        pieChart.setUsePercentValues(true);  //显示成百分比
        // This turns off touch on the fragment's bar chart, not on the pie chart passed in, so it
        // only takes effect once the pie data has loaded.
        barChart.setTouchEnabled(false);

        pieChart.setCenterText("");
        pieChart.setData(pieData);

        //得到图例
        Legend mLegend = pieChart.getLegend();
        //显示位置 图表右侧
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        //设置动画
        pieChart.animateXY(DURATION, DURATION);

    }
    /**
     * Builds one slice per category in countPie; a name that is null or the literal text "null" is
     * shown as "其他". The argument sets only how many colors are created, not how many slices there
     * are.
     */
    private PieData getPieData( int count) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < countPie.size(); i++) {
            if(countPie.get(i).getName() != null && !countPie.get(i).getName().equals("null")){
                xValues.add(countPie.get(i).getName());
            }else{
                xValues.add("其他");
            }

        }
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < countPie.size(); i++) {
            // Counts are parsed as floats and wrapped in BarEntry, which is an Entry and so fits
            // the pie data set; a count that is not numeric throws.
            yValues.add(new BarEntry(Float.parseFloat(countPie.get(i).getCount()), i));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0); //设置个饼状图之间的距离
        pieDataSet.setValueTextSize(10);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++)
            colors.add(Color.parseColor(BarCharts.color[i]));
        pieDataSet.setColors(colors);
        //当成为正在选中的模块时模块的长度
        final float scale = this.getResources().getDisplayMetrics().densityDpi;
        pieDataSet.setSelectionShift(5f * (scale / 160));
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }
}
