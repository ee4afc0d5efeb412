// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Draws plain lines (straight
// segments), optional fill and circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    line.moveTo(slotCenter(e.getXIndex()), yFor(e.getVal()));
                } else {
                    line.lineTo(slotCenter(e.getXIndex()), yFor(e.getVal()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(slotCenter(entries.get(entries.size() - 1).getXIndex()), plot.bottom);
                fill.lineTo(slotCenter(entries.get(0).getXIndex()), plot.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStrokeWidth(density / 2);
            for (Entry e : entries) {
                float x = slotCenter(e.getXIndex());
                float y = yFor(e.getVal());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    float r = set.getCircleSize() * density;
                    // This stub marks a selected value only with a larger circle, and not at all
                    // when circles are off, where the library draws highlight lines through the
                    // value.
                    canvas.drawCircle(x, y, highlight != null && highlight.getXIndex() == e.getXIndex() ? r * 1.8f : r, paint);
                }
                drawValue(canvas, set, s, e, x, y);
            }
        }
    }
}
