/*
 * Draws a filled circle and, clipped to it, a water shape whose surface height follows percent,
 * with a wavy top built from alternating quadratic curves. setPercent clamps the value and
 * redraws, and both colors are read from resources on each draw.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velmevo.xyaq.school.R;

/**
 * 水位球：圆内按百分比从底部灌水，水面为一道波浪
 */
public class MySinkingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path water = new Path();
    /**
     * 0~1
     */
    private float percent;

    public MySinkingView(Context context) {
        this(context, null);
    }

    public MySinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 水位（0~1），超出范围按边界算
     */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2;
        // A zero-size view gives r of 0, and drawing is skipped.
        if (r <= 0) {
            return;
        }
        float cx = w / 2;
        float cy = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.sinking_bg));
        canvas.drawCircle(cx, cy, r, paint);

        // Saving before the clip lets restore remove the circular clip for anything drawn later.
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        // Surface y: percent 0 puts it at the bottom (cy + r), 1 at the top (cy - r), and 0.5 at
        // the center.
        float level = cy + r - 2 * r * percent;
        float wave = r / 10;
        water.reset();
        water.moveTo(cx - r, level);
        // x takes five values from cx - r to cx + r in half-radius steps, so the curves reach cx +
        // 1.5r; the circular clip hides the excess.
        for (float x = cx - r; x <= cx + r; x += r / 2) {
            water.rQuadTo(r / 4, wave, r / 2, 0);
            // Flipping the control offset alternates troughs and crests with an amplitude of r /
            // 10.
            wave = -wave;
        }
        // Dropping to the bottom corners and closing fills everything below the wavy surface.
        water.lineTo(cx + r, cy + r);
        water.lineTo(cx - r, cy + r);
        water.close();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.sinking_water));
        canvas.drawPath(water, paint);
        canvas.restore();
    }
}
