package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * 自定义图表标记视图
 */
public class MyMarkerView extends MarkerView {

    /**
     * Field initializers run after the super constructor has inflated layoutResource, so that
     * layout must contain tvContent.
     */
    private TextView tvContent = findViewById(R.id.tvContent);

    private BarData barData;

    public MyMarkerView(Context context, int layoutResource,BarData barData) {
        super(context, layoutResource);

        this.barData = barData;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high value, and other entries show their value. The label is
        // the bar data's x value at the entry's index. The count is formatted with no decimals,
        // e.g. 12.0 gives "12".
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(barData.getXVals().get(e.getXIndex()) + "\n共有 " + Utils.formatNumber(ce.getHigh(), 0, true) + " 条记录");
        } else {

            tvContent.setText(barData.getXVals().get(e.getXIndex()) + "\n共有 " + Utils.formatNumber(e.getVal(), 0, true) + " 条记录");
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
