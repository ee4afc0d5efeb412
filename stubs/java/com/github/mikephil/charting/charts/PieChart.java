// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting). Draws plain slices, with an
// optional hole and centre text; no touch rotation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean holeColorTransparent;
    /** Radii in percent of the pie's radius. */
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    /** Where the first slice starts, degrees clockwise from 3 o'clock. */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private String centerText = "";
    private float cx;
    private float cy;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColorTransparent(boolean enable) {
        holeColorTransparent = enable;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** The stand-in does not rotate by touch; the setting is kept. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Slices are labelled with their share in percent instead of their value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getYVals().size(); i++) {
            int x = set.getYVals().get(i).getXIndex();
            labels.add(x < mData.getXValCount() ? mData.getXVals().get(x) : "");
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void layoutChart() {
        super.layoutChart();
        cx = content.centerX();
        cy = content.centerY();
        radius = Math.max(0, Math.min(content.width(), content.height()) / 2 - mData.getDataSet().getSelectionShift() - 2 * density);
    }

    private float total() {
        float total = 0;
        for (Entry e : mData.getDataSet().getYVals()) {
            total += e.getVal();
        }
        return total;
    }

    private float innerRadius() {
        return drawHole ? radius * holeRadius / 100 : 0;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = total();
        float inner = innerRadius();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = total <= 0 ? 0 : e.getVal() / total * 360f * phase;
            if (sweep <= 0) {
                continue;
            }
            float gap = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float shift = highlight != null && highlight.getXIndex() == e.getXIndex() ? set.getSelectionShift() : 0;
            float ox = cx + (float) Math.cos(mid) * shift;
            float oy = cy + (float) Math.sin(mid) * shift;
            Path slice = new Path();
            RectF outer = new RectF(ox - radius, oy - radius, ox + radius, oy + radius);
            if (sweep - gap >= 360f) {
                slice.addCircle(ox, oy, radius, Path.Direction.CW);
                if (inner > 0) {
                    slice.addCircle(ox, oy, inner, Path.Direction.CCW);
                }
            } else if (inner > 0) {
                slice.arcTo(outer, angle, sweep - gap);
                slice.arcTo(new RectF(ox - inner, oy - inner, ox + inner, oy + inner), angle + sweep - gap, -(sweep - gap));
                slice.close();
            } else {
                slice.moveTo(ox, oy);
                slice.arcTo(outer, angle, sweep - gap);
                slice.close();
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(slice, paint);
            if (set.isDrawValuesEnabled()) {
                // With percent values on, this stub formats the share itself with one decimal and
                // a percent sign and ignores the set's formatter, where the library passes the
                // percent to the set's value formatter.
                String text = usePercentValues ? String.format("%.1f %%", e.getVal() / total * 100)
                        : set.formatValue(e, 0);
                float r = (radius + inner) / 2;
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, ox + (float) Math.cos(mid) * r, oy + (float) Math.sin(mid) * r, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                float ring = radius * transparentCircleRadius / 100;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.argb(100, 255, 255, 255));
                paint.setStrokeWidth(ring - inner);
                canvas.drawCircle(cx, cy, (ring + inner) / 2, paint);
                paint.setStrokeWidth(density / 2);
            }
            if (!holeColorTransparent) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, inner, paint);
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    protected int indexAt(float x, float y) {
        float dx = x - cx;
        float dy = y - cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        float total = total();
        if (dist > radius || dist < innerRadius() || total <= 0) {
            return -1;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720) % 360;
        float start = 0;
        for (Entry e : mData.getDataSet().getYVals()) {
            float sweep = e.getVal() / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return e.getXIndex();
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    protected float[] positionOf(Entry e) {
        float total = total();
        float start = rotationAngle;
        for (Entry other : mData.getDataSet().getYVals()) {
            float sweep = total <= 0 ? 0 : other.getVal() / total * 360f;
            if (other == e) {
                double mid = Math.toRadians(start + sweep / 2);
                float r = (radius + innerRadius()) / 2;
                return new float[]{cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r};
            }
            start += sweep;
        }
        return new float[]{cx, cy};
    }
}
