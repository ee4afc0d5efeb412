/*
 * Shows drill statistics as three line charts, one each for count, persons and voices per month.
 * getData posts the enterprise id to the skits total endpoint. When the status is "1" it stores
 * the parsed list in data and calls initChat once per chart, with a colour and a flag of 1, 2 or
 * 3. initChat styles the chart and calls setData, which turns data into month labels and points;
 * tapping a point writes that month's matching value into the label tied to the chart. data is
 * shared by all three charts and must be filled before initChat runs.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.RehearseModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 演练统计
 */
public class StatisticalRehearseFragment extends BaseFragment {

    @Bind(R.id.chat_title1)
    LineChart mChart1;
    @Bind(R.id.chat_title2)
    LineChart mChart2;
    @Bind(R.id.chat_title3)
    LineChart mChart3;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_persons)
    TextView tvPersons;
    @Bind(R.id.tv_voices)
    TextView tvVoices;

    /**
     * Records returned by the server, in the order used as chart x-indexes; replaced on each
     * successful load and read by setData and by the tap listeners.
     */
    List<RehearseModel> data;

    public StatisticalRehearseFragment() {
        super(R.layout.fragment_statistical_rehearse);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getData() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/safe/getSkitsTotal");
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        // Runs asynchronously, and the charts are built only inside onSuccess, so they stay empty
        // until a successful response arrives.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("演练统计：" + s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" fills the charts; any other status leaves them unchanged and
                // shows no message.
                if (res.getStatus().equals("1")) {
                    // The record list is parsed from the JSON array carried in getHost of the
                    // response.
                    data = JSON.parseArray(res.getHost(), RehearseModel.class);
                    initChat(mChart1, R.color.chart_13, 1);
                    initChat(mChart2, R.color.chart_14, 2);
                    initChat(mChart3, R.color.chart_15, 3);

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    /**
     * colors is a colour resource id, not a colour value; it is resolved through ContextCompat for
     * the line, fill, circles and legend text. flag selects the series: 1 for count, 2 for
     * persons, any other value for voices.
     */
    public void initChat(LineChart mChart, int colors, int flag) {

        mChart.setDrawBorders(true);

        mChart.setDescription("月/次");
        mChart.setAlpha(0.8f);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_grey));
        mChart.setDrawBorders(true);
        mChart.setBorderColor(ContextCompat.getColor(mContext, R.color.transparent_sina));
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(true);

        XAxis xAxis;
        xAxis = mChart.getXAxis();

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);

        XAxis xl = mChart.getXAxis();
        xl.setAvoidFirstLastClipping(true);

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        xl.setTextSize(10f);
        xl.setSpaceBetweenLabels(3);

        setData(mChart, colors, flag);
        mChart.animateX(4000);
        mChart.animateY(3000);
        mChart.animateXY(3000, 3000);
        // The listener captures flag, so each chart updates only its own label. e.getXIndex()
        // equals the list position i given in setData, so tapping the third point shows the value
        // from data.get(2).
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                                                   @Override
                                                   public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                                                       if (flag == 1) {
                                                           tvCount.setText(data.get(e.getXIndex()).getCount());
                                                       } else if (flag == 2) {
                                                           tvPersons.setText(data.get(e.getXIndex()).getPersons());
                                                       } else {
                                                           tvVoices.setText(data.get(e.getXIndex()).getVoices());
                                                       }
                                                   }

                                                   @Override
                                                   public void onNothingSelected() {

                                                   }
                                               }
        );
        // 限制缩放比例
        mChart.setScaleMinima(0.50f, 1f);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(15f);
        l.setTextColor(ContextCompat.getColor(mContext, colors));
        l.setFormSize(30f);

        mChart.invalidate();
    }

    /**
     * Builds one label and one entry per record, both indexed by list position. For example, a
     * record at index 0 with month 3 and count "12" gives the label "3月" and the point (12, index
     * 0). The value strings go through Float.parseFloat, so each must be numeric.
     */
    private void setData(LineChart mChart, int color, int flag) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            xVals.add(data.get(i).getMonth() + "月");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < data.size(); i++) {
            if (flag == 1) {
                yVals.add(new Entry(Float.parseFloat(data.get(i).getCount()), i));
            } else if (flag == 2) {
                yVals.add(new Entry(Float.parseFloat(data.get(i).getPersons()), i));
            } else {
                yVals.add(new Entry(Float.parseFloat(data.get(i).getVoices()), i));
            }
        }

        // The cast in the formatter below truncates, so a value of 7.9 is drawn as "7".
        LineDataSet set1 = new LineDataSet(yVals, "DataSet Line");
        // 数值显示为整数
        set1.setValueFormatter((v, entry, index, viewPortHandler) -> "" + (int) v);

        // With an empty label the legend shows only the line-shaped form, drawn in the series
        // colour.
        set1.setLabel("");
        // The fill is fully opaque (255 of 255), and the line is smoothed as a cubic curve at
        // intensity 0.2.
        set1.setFillAlpha(255);
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(true);
        set1.setLineWidth(1f);
        set1.setCircleSize(3f);

        set1.setCircleColor(ContextCompat.getColor(mContext, color));
        set1.setHighLightColor(Color.WHITE);
        set1.setColor(ContextCompat.getColor(mContext, color));
        set1.setFillColor(ContextCompat.getColor(mContext, color));

        // Pairs the month labels with the series. This local shadows the field, so the field keeps
        // the records.
        LineData data = new LineData(xVals, set1);

        mChart.setData(data);
    }
}
