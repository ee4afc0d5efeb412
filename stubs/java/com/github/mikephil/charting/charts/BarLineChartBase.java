// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Only the members the app calls:
// a plot with a value axis on the left and one slot per x label; no zoom or drag.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * This stub keeps the settings made on this axis but never draws it, unlike the library, which
     * draws a right value axis unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    /** The plot inside content, and the top of the value axis. */
    protected final RectF plot = new RectF();
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The stand-in does not zoom, so the minimum scale is not used. */
    public void setScaleMinima(float scaleX, float scaleY) {
    }

    /** Width of one x slot. */
    protected float slotWidth() {
        return plot.width() / Math.max(1, mData.getXValCount());
    }

    protected float slotCenter(int xIndex) {
        return plot.left + slotWidth() * (xIndex + 0.5f);
    }

    protected float yFor(float value) {
        return plot.bottom - value / yMax * plot.height() * phase;
    }

    @Override
    protected void layoutChart() {
        super.layoutChart();
        float dataMax = mData.getYMax();
        yMax = dataMax <= 0 ? 1 : dataMax * 1.15f;
        paint.setTextSize(axisLeft.getTextSize() * density);
        float labelWidth = paint.measureText(axisLabel(yMax)) + 6 * density;
        float textHeight = xAxis.getTextSize() * density;
        plot.set(content.left + labelWidth, content.top + 14 * density,
                content.right - 8 * density, content.bottom - textHeight - 8 * density);
    }

    private String axisLabel(float value) {
        return yMax >= 4 ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    @Override
    protected int indexAt(float x, float y) {
        if (x < plot.left || x > plot.right || y < content.top || y > content.bottom) {
            return -1;
        }
        int index = (int) ((x - plot.left) / slotWidth());
        return index < mData.getXValCount() ? index : -1;
    }

    @Override
    protected float[] positionOf(Entry e) {
        return new float[]{slotCenter(e.getXIndex()), yFor(e.getVal())};
    }

    /** Grid, axes and labels, then the data on top. */
    @Override
    protected void drawChart(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(plot, paint);
        }
        paint.setStrokeWidth(density / 2);
        paint.setTextSize(axisLeft.getTextSize() * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float value = yMax * i / 4;
            float y = plot.bottom - plot.height() * i / 4;
            paint.setColor(Color.LTGRAY);
            if (axisLeft.isDrawGridLinesEnabled() && i > 0) {
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(axisLabel(value), plot.left - 3 * density, y + paint.getTextSize() / 3, paint);
        }
        List<String> labels = mData.getXVals();
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        float space = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("0");
        int step = Math.max(1, (int) Math.ceil(space / slotWidth()));
        for (int i = 0; i < labels.size(); i += step) {
            float x = slotCenter(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            float half = paint.measureText(labels.get(i)) / 2;
            x = Math.max(content.left + half, Math.min(content.right - half, x));
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), x, plot.bottom + paint.getTextSize() + 4 * density, paint);
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(plot, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** The value text of an entry, centred above (x, y). */
    protected void drawValue(Canvas canvas, DataSet<? extends Entry> set, int setIndex, Entry e, float x, float y) {
        // This stub draws the value of every entry, however many there are, while the library
        // stops drawing values once the entry count reaches its maximum visible count, 100 by
        // default.
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        canvas.drawText(set.formatValue(e, setIndex), x, y - 4 * density, paint);
    }
}
