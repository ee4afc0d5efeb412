// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Bars of several sets stand side by side in their slot; the selected one is darkened. */
    @Override
    protected void drawData(Canvas canvas) {
        int sets = mData.getDataSets().size();
        float barWidth = slotWidth() * 0.7f / sets;
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float left = slotCenter(e.getXIndex()) - slotWidth() * 0.35f + barWidth * s;
                float top = yFor(e.getVal());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + barWidth, plot.bottom, paint);
                // This stub darkens the bars of every set at the selected x index, where the
                // library marks only the bar of the highlighted data set, in its own highlight
                // colour and alpha.
                if (highlight != null && highlight.getXIndex() == e.getXIndex()) {
                    paint.setColor(Color.argb(60, 0, 0, 0));
                    canvas.drawRect(left, top, left + barWidth, plot.bottom, paint);
                }
                drawValue(canvas, set, s, e, left + barWidth / 2, top);
            }
        }
    }
}
