/*
 * Shows one day's school gate attendance: a two-slice pie of arrived versus not arrived, two count
 * labels, and a per-class table headed by a title row. initView sets timeDate to today, builds a
 * date picker that only accepts days up to today, and wires the list to the shared data list.
 * initData requests that day's figures and rebuilds the pie, the labels and the list from the
 * reply, and onFinished refreshes the adapter. Tapping a teacher cell offers to dial that
 * teacher's stored number.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.DangerPieChartModel;
import com.velmevo.xyaq.school.model.GateNumModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 出入校统计
 *
 */

public class StatisticalGateFragment extends BaseFragment {

    @Bind(R.id.lv_gate)
    ListView myListView;
    @Bind(R.id.pieChart)
    PieChart pieChart;
    @Bind(R.id.tv_treatment)
    TextView tv_treatment;//已到人数
    @Bind(R.id.tv_expire)
    TextView tv_expire;//未到
    @Bind(R.id.circle_date)
    TextView circle_date;//选择时间
    @Bind(R.id.tv_count)
    TextView tv_count;//所选日期
    /**
     * Date picker created in initView, which happens before any click can reach the date label's
     * listener that shows it.
     */
    TimeSelector timeSelector1;
    /**
     * Pie source, rebuilt on each successful reply. Index 0 holds the arrived count and index 1
     * the not-arrived count, matching the green and red colours in getPieData.
     */
    List<DangerPieChartModel> countPie;
    CommonAdapter<GateNumModel> adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<GateNumModel> data = new ArrayList<>();
    /**
     * Selected day, sent as gate_date and also used to drop replies for an earlier selection.
     */
    private String timeDate;

    public StatisticalGateFragment() {
        super(R.layout.fragment_statistical_gate);
    }

    @Override
    protected void initView(View view) {
        // Starts on today, so the first request covers the current day.
        timeDate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        tv_count.setText(timeDate);
        circle_date.setOnClickListener(view13 -> {
            timeSelector1.show();
        });

        myListView.setOnItemClickListener((adapterView, view1, i, l) -> {

        });
        // Keeps the first ten characters of the picker's date-time string, strips the dashes and
        // compares the result as an integer with today's yyyyMMdd value. Both read as year, month
        // and day digits, so a larger number means a later day, and future days are refused with a
        // toast.
        timeSelector1 = new TimeSelector(getActivity(), (time) -> {
            String date = time.substring(0, 10);
            int mdate = Integer.valueOf(date.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if (mdate > ndate) {
                toast("选择日期不能大于当前日期");
            } else {
                timeDate = date;
                tv_count.setText(timeDate);
                // Empties the list before the new request; the success path fills it again.
                data.clear();
                initData();
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);
        // Each row shows class, teacher, arrived and not-arrived cells.
        adapter = new CommonAdapter<GateNumModel>(mContext, data, R.layout.list_item_gate) {
            @Override
            public void convert(MyViewHolder holder, GateNumModel model) {
                TextView t1 = (TextView) holder.getView(R.id.tv_item_class);
                TextView t2 = (TextView) holder.getView(R.id.tv_item_te);
                TextView t3 = (TextView) holder.getView(R.id.tv_item_in);
                TextView t4 = (TextView) holder.getView(R.id.tv_item_out);
                // 表头行
                if (model.getId().equals("0")) {
                    // The header row is the entry with id "0" that onSuccess inserts at position
                    // 0. It gets the base background and tv_color text in the teacher and
                    // not-arrived cells.
                    holder.getView(R.id.layout).setBackgroundResource(R.color.base_color);
                    t2.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                    t4.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                }
                holder.setText(R.id.tv_item_class, model.getClassName())
                        .setText(R.id.tv_item_te, model.getClassTeacher())
                        .setText(R.id.tv_item_in, model.getInNumber())
                        .setText(R.id.tv_item_out, model.getOutNumber());
                // Each of the four cells gets ScreenUtil.width divided by four.
                t1.setWidth(ScreenUtil.width / 4);
                t2.setWidth(ScreenUtil.width / 4);
                t3.setWidth(ScreenUtil.width / 4);
                t4.setWidth(ScreenUtil.width / 4);
                // Tapping the teacher cell opens a call prompt when a phone number is present.
                // Otherwise a toast says that none is set.
                holder.getView(R.id.tv_item_te).setOnClickListener(view -> {
                    if (!TextUtil.isEmpty(model.getPhone())) {
                        new AlertView("联系班主任:" + model.getClassTeacher(), "拨打：" + model.getPhone(), "取消",
                                new String[]{"呼叫"}, null, getActivity(), AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Only a non-negative position from the dialog opens the
                                        // dialer. ACTION_DIAL only prefills the number and does
                                        // not place the call.
                                        if (position >= 0) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                                    Uri.parse("tel:" + model.getPhone()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);

                                        }
                                    }
                                }).show();
                    } else {
                        toast("该班主任暂未设置号码");

                    }

                });

            }

        };
        myListView.setAdapter(adapter);
        // First load for today, made once the adapter is attached.
        initData();

    }

    @Override
    public void getData() {

    }

    /**
     * Sends a GET with account_id and the current timeDate. The callbacks only touch the views if
     * timeDate is unchanged when the reply arrives.
     */
    public void initData() {
        String url = AppShareData.getHost() + "/index.php/Api/Hkschool/statistic_by_day.html";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("gate_date", timeDate);
        // Captured so that a reply for an earlier date, arriving after the user picked another
        // day, is ignored instead of overwriting the newer view.
        final String requestDate = timeDate;
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i("出入校统计", json);
                if (!requestDate.equals(timeDate)) {
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(json);
                    // A status of 1 means the request succeeded. allin and allout become the
                    // arrived and not-arrived slices, and a missing key reads as 0 through optInt.
                    if (obj.optInt("status") == 1) {
                        countPie = new ArrayList<>();
                        DangerPieChartModel model = new DangerPieChartModel();
                        model.setName("已到人数");
                        model.setCount("" + obj.optInt("allin"));
                        DangerPieChartModel model2 = new DangerPieChartModel();
                        model2.setName("未到人数");
                        model2.setCount("" + obj.optInt("allout"));
                        countPie.add(model);
                        countPie.add(model2);
                        // getPieData builds the chart from countPie, so countPie must be filled
                        // before this call.
                        PieData mPieData = getPieData(2);
                        showChart(pieChart, mPieData);
                        tv_treatment.setText("已到\t\t" + countPie.get(0).getCount() + "人");
                        tv_expire.setText("未到\t\t" + countPie.get(1).getCount() + "人");
                        // Rows are replaced rather than appended, so a second reply for the same
                        // day cannot duplicate classes.
                        data.clear();
                        JSONArray obt = obj.optJSONArray("data");
                        for (int i = 0; i < obt.length(); i++) {
                            JSONObject obj1 = (JSONObject) obt.opt(i);
                            GateNumModel model1 = new GateNumModel();
                            model1.setId(obj1.optString("class_id"));
                            model1.setInNumber(obj1.optString("inNumber"));
                            model1.setOutNumber(obj1.optString("outNumber"));
                            model1.setClassName(obj1.optString("className"));
                            model1.setClassTeacher(obj1.optString("classTeacher"));
                            model1.setPhone(obj1.optString("phone"));
                            data.add(model1);
                        }
                        // The header row is inserted at index 0 after the class rows are added.
                        // Its id "0" is what convert checks to style it as the header.
                        GateNumModel model1 = new GateNumModel();
                        model1.setId("0");
                        model1.setClassName("班级名称");
                        model1.setClassTeacher("班主任");
                        model1.setInNumber("已到人数");
                        model1.setOutNumber("未到人数");
                        data.add(0, model1);
                    } else {
                        // Any other status shows zero counts and empties the chart.
                        tv_treatment.setText("已到\t\t0\t人");
                        tv_expire.setText("未到\t\t0\t人");
                        pieChart.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same check for an outdated reply as in onSuccess, so a failure for an old date
                // does not wipe the current figures.
                if (!requestDate.equals(timeDate)) {
                    return;
                }
                tv_treatment.setText("已到\t\t0\t人");
                tv_expire.setText("未到\t\t0\t人");
                pieChart.clear();
                toast("加载失败，请检查网络");

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the list redraws whatever data now holds,
                // including the header and class rows just built.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Draws a transparent hole of radius 30 inside a translucent ring of 34, with no description
     * text and raw values instead of percentages. The legend sits centred below the chart, and
     * both axes animate over 1000 ms.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(30);
        pieChart.setTransparentCircleRadius(34); // 半透明圈
        pieChart.setDescription("");
        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext, 18));
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(false);  //不显示成百分比
        pieChart.setCenterText("");  //饼状图中间的文字

        //设置数据
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setData(pieData);
        // 底部显示颜色和标志
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        pieChart.animateXY(1000, 1000);  //设置动画
    }

    /**
     * Builds one slice per countPie entry. Labels come from the names, values are parsed from the
     * count strings, and the entry index i is the x position. For example, allin 120 and allout 30
     * give slices of 120 in green and 30 in red.
     */
    private PieData getPieData(int count) {

        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容

        for (int i = 0; i < countPie.size(); i++) {
            xValues.add(countPie.get(i).getName());
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据

        for (int i = 0; i < countPie.size(); i++) {
            yValues.add(new BarEntry(Float.parseFloat(countPie.get(i).getCount()), i));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);  //设置个饼状图之间的距离
        pieDataSet.setValueTextSize(10f);
        //饼图上文字颜色
        pieDataSet.setValueTextColor(Color.parseColor("#ffffff"));
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#42bd56"));
        colors.add(Color.parseColor("#ff0000"));
        pieDataSet.setColors(colors);
        //选中态多出的长度
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }


}
