/*
 * Draws three layers: a faint full background arc, a progress arc over it, and the value with a
 * unit line in the center. The progress arc's length is value / maxValue and its color comes from
 * the value's band.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 仪表盘进度：270° 的底弧上按 value/max 画出进度弧，中间显示数值与单位 (PM2.5)
 */
public class DialProgress extends View {

    /**
     * Angles run clockwise from 3 o'clock, so the arc starts at lower left and its 270° sweep ends
     * at lower right, leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private float maxValue = 500f;
    private float value = 0f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DialProgress(Context context) {
        this(context, null);
    }

    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * 设置当前值 (超出 0~max 时按边界画弧，文字显示原值)
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The largest centered square is inset by the stroke width so the thick stroke stays
        // inside the view; a 300×200 view with a 20 px stroke gives the rectangle (70, 20)–(230,
        // 180).
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        rect.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);

        arcPaint.setColor(0x55ffffff);
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // A value of 250 out of 500 gives ratio 0.5 and a 135° progress arc.
        float ratio = Math.max(0f, Math.min(1f, value / maxValue));
        arcPaint.setColor(colorOf(value));
        canvas.drawArc(rect, START_ANGLE, SWEEP_ANGLE * ratio, false, arcPaint);

        textPaint.setTextSize(size / 5);
        // The number's baseline is at the vertical center, so the number sits above the middle and
        // the unit line is drawn a sixth of the size below it.
        canvas.drawText(String.format(Locale.CHINA, "%.0f", value), getWidth() / 2f, getHeight() / 2f, textPaint);
        textPaint.setTextSize(size / 12);
        canvas.drawText("PM2.5 μg/m³", getWidth() / 2f, getHeight() / 2f + size / 6, textPaint);
    }

    /**
     * 按 PM2.5 分级取进度弧颜色
     */
    private int colorOf(float v) {
        if (v <= 35) return 0xff43a047;
        if (v <= 75) return 0xfffdd835;
        if (v <= 115) return 0xfffb8c00;
        if (v <= 150) return 0xffe53935;
        return 0xff8e24aa;
    }
}
