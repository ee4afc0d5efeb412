/*
 * Shows a chart marker whose one text line joins the highlighted entry's x index, a unit suffix
 * and its value as a whole count followed by 次. The marker is centred above the touched point. The
 * chart calls refreshContent before each redraw and then reads the two offsets to place it.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.LogUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import org.android.agoo.common.CallBack;

/**
 * 自定义折线图标记视图
 */
public class MyMarkerViews extends MarkerView {

    private TextView tvContent;
    /**
     * Unit placed between the index and the count: the two-argument constructor keeps 日, and the
     * three-argument one replaces it.
     */
    private String detail = "日";

    private CallBack mCallBack;

    public MyMarkerViews(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    public MyMarkerViews(Context context, int layoutResource, String detail) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        this.detail = detail;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high rather than the plain value; for example, index 5 with
        // high 12 and the default suffix gives 5日12次.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            LogUtils.i("chart1", ce.getVal() + "=" + ce.getHigh() + "=" + ce.getXIndex());

            tvContent.setText(ce.getXIndex() + detail + Utils.formatNumber(ce.getHigh(), 0, true) + "次");
        } else {

            tvContent.setText(e.getXIndex() + detail + Utils.formatNumber(e.getVal(), 0, true) + "次");
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
