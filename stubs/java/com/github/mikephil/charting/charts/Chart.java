// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting), which no registry here serves.
// A plain renderer written from the app's calls: only the members the app calls, no gestures
// beyond tap-to-select, animation as a single grow-in phase.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/** Base of the charts: data, description, legend, tap selection, marker and grow-in animation. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight highlight;
    /** 0..1 while the grow-in animation runs. */
    protected float phase = 1f;
    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area left for the chart itself after offsets and legend. */
    protected final RectF content = new RectF();

    private String description = "Description";
    private float descriptionTextSize;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private MarkerView markerView;
    private final float[] extraOffsets = new float[4];
    private final List<String> legendLabels = new ArrayList<>();
    private final List<Integer> legendColors = new ArrayList<>();
    private final RectF legendArea = new RectF();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        descriptionTextSize = 9 * density;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    /** drops the data; the chart shows nothing */
    public void clear() {
        setData(null);
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Size in px. */
    public void setDescriptionTextSize(float size) {
        descriptionTextSize = size;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left * density;
        extraOffsets[1] = top * density;
        extraOffsets[2] = right * density;
        extraOffsets[3] = bottom * density;
    }

    /** The stand-in has one grow-in phase for all animate calls. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    public void animateY(int durationMillis) {
        animatePhase(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(Math.max(durationMillisX, durationMillisY));
    }

    private void animatePhase(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Labels and colours the legend lists: one per data set with a label. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    /** The x index shown at (x, y), or -1. Valid after layoutChart. */
    protected abstract int indexAt(float x, float y);

    /** Where the marker of an entry points to. Valid after layoutChart. */
    protected abstract float[] positionOf(Entry e);

    protected abstract void drawChart(Canvas canvas);

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** The first entry at the x index over the data sets. */
    protected Entry entryFor(int xIndex) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            Entry e = set.getEntryForXIndex(xIndex);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Places the legend and leaves the rest of the view in content. */
    protected void layoutChart() {
        content.set(getPaddingLeft() + extraOffsets[0], getPaddingTop() + extraOffsets[1],
                getWidth() - getPaddingRight() - extraOffsets[2], getHeight() - getPaddingBottom() - extraOffsets[3]);
        legendLabels.clear();
        legendColors.clear();
        collectLegend(legendLabels, legendColors);
        legendArea.setEmpty();
        if (legendLabels.isEmpty()) {
            return;
        }
        setLegendPaint();
        float form = legend.getFormSize() * density;
        float rowHeight = Math.max(form, paint.getTextSize()) + legend.getYEntrySpace() * density;
        if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {
            legendArea.set(content.left, content.bottom - rowHeight - 4 * density, content.right, content.bottom);
            content.bottom = legendArea.top;
        } else {
            float widest = 0;
            for (String label : legendLabels) {
                widest = Math.max(widest, paint.measureText(label));
            }
            float w = Math.min(form + 4 * density + widest + legend.getXEntrySpace() * density, content.width() / 2);
            if (legend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART) {
                legendArea.set(content.left, content.top, content.left + w, content.bottom);
                content.left = legendArea.right;
            } else {
                legendArea.set(content.right - w, content.top, content.right, content.bottom);
                content.right = legendArea.left;
            }
        }
    }

    private void setLegendPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        if (legendArea.isEmpty()) {
            return;
        }
        setLegendPaint();
        float form = legend.getFormSize() * density;
        float gap = 4 * density;
        float rowHeight = Math.max(form, paint.getTextSize()) + legend.getYEntrySpace() * density;
        boolean row = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER;
        float total = 0;
        for (String label : legendLabels) {
            total += row ? form + gap + paint.measureText(label) + legend.getXEntrySpace() * density : rowHeight;
        }
        float x = row ? legendArea.centerX() - total / 2 : legendArea.left;
        float y = row ? legendArea.centerY() : legendArea.centerY() - total / 2 + rowHeight / 2;
        for (int i = 0; i < legendLabels.size(); i++) {
            paint.setColor(legendColors.get(i));
            if (legend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawRect(x, y - density, x + form, y + density, paint);
            } else {
                canvas.drawRect(x, y - form / 2, x + form, y + form / 2, paint);
            }
            paint.setColor(legend.getTextColor());
            canvas.drawText(legendLabels.get(i), x + form + gap, y + paint.getTextSize() / 3, paint);
            if (row) {
                x += form + gap + paint.measureText(legendLabels.get(i)) + legend.getXEntrySpace() * density;
            } else {
                y += rowHeight;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            // With no data this stub draws a fixed text, where the library draws its no-data text,
            // which the app can set.
            canvas.drawText("暂无数据", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        layoutChart();
        drawChart(canvas);
        drawLegend(canvas);
        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(descriptionTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 4 * density,
                    getHeight() - getPaddingBottom() - 4 * density, paint);
        }
        if (highlight != null && markerView != null) {
            Entry e = entryFor(highlight.getXIndex());
            if (e != null) {
                float[] pos = positionOf(e);
                markerView.refreshContent(e, highlight);
                markerView.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** A tap selects the value under it (tapping it again, or empty space, selects nothing). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            layoutChart();
            int index = indexAt(event.getX(), event.getY());
            Entry e = index < 0 ? null : entryFor(index);
            if (e == null || (highlight != null && highlight.getXIndex() == index)) {
                highlight = null;
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                highlight = new Highlight(index, 0);
                if (listener != null) {
                    // This stub always passes data set index 0, even when entryFor took the entry
                    // from a later set, where the library passes the index of the set the selected
                    // value belongs to.
                    listener.onValueSelected(e, 0, highlight);
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
