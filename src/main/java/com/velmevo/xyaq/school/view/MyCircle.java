/*
 * Draws a background ring, a progress arc that starts at twelve o'clock, and a caption below the
 * center. Ring colors and width come from the myRound styleable, with defaults taken from
 * resources. progress is stored in degrees: setProgress takes a percentage and converts it, and
 * getProgress returns degrees. animateProgress drives setProgress through an ObjectAnimator on the
 * property named "progress". Both color setters take color resource ids, not color values.
 */
package com.velmevo.xyaq.school.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ScreenUtil;

/**
 * 圆环进度：底环、从 12 点开始的进度弧，圆心下方一行说明文字（数值由叠在中间的 RiseNumberTextView 显示）
 */
public class MyCircle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float roundWidth;
    /**
     * 进度对应的角度（0~360）
     */
    private float progress;
    private String progressText = "";

    public MyCircle(Context context) {
        this(context, null);
    }

    public MyCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.myRound, defStyleAttr, 0);
        roundColor = a.getColor(R.styleable.myRound_roundBgColor, ContextCompat.getColor(context, R.color.circle_bg));
        // The default ring width is 12dp converted to pixels.
        roundWidth = a.getDimension(R.styleable.myRound_roundLineWidth, ScreenUtil.dip2px(context, 12));
        roundProgressColor = a.getColor(R.styleable.myRound_roundProgressColor,
                ContextCompat.getColor(context, R.color.base_color));
        a.recycle();
        // The caption color is not read from attributes; only setTextColor changes it.
        textColor = ContextCompat.getColor(context, R.color.text_color);
    }

    /**
     * 说明文字颜色（颜色资源 id）
     */
    public void setTextColor(int colorRes) {
        textColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /**
     * 进度弧颜色（颜色资源 id）
     */
    public void setRoundProgressColor(int colorRes) {
        roundProgressColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // Half the stroke is subtracted so the ring's outer edge stays inside the view: a
        // 200-pixel square with a 24-pixel stroke gives a radius of 88.
        float radius = Math.min(centre, centreY) - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(roundColor);
        canvas.drawCircle(centre, centreY, radius, paint);
        paint.setColor(roundProgressColor);
        oval.set(centre - radius, centreY - radius, centre + radius, centreY + radius);
        // -90 degrees is twelve o'clock and the sweep runs clockwise by progress degrees, so 90
        // draws a quarter ring.
        canvas.drawArc(oval, -90, progress, false, paint);
        // Fill style is needed for the caption, since stroke style would only outline the glyphs.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(ScreenUtil.dip2px(getContext(), 13));
        paint.setTextAlign(Paint.Align.CENTER);
        // The caption's baseline sits 30dp below the center, under the number overlaid there.
        canvas.drawText(progressText, centre, centreY + ScreenUtil.dip2px(getContext(), 30), paint);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * 百分比（0~100），动画每帧调用
     */
    public void setProgress(float percent) {
        // Percent to degrees, so 25 becomes 90. Values outside 0 to 100 are not clamped.
        progress = 360 * percent / 100;
        invalidate();
    }

    /**
     * 进度从 0 动画到 percent（百分比），duration 为 0 时直接显示
     *
     * @param percent  百分比
     * @param text     圆心下方的文字
     * @param duration 动画时长（毫秒）
     */
    public void animateProgress(float percent, String text, int duration) {
        progressText = text == null ? "" : text;
        // The final value is set first and the animator then restarts from 0; with a duration of 0
        // the animator jumps straight to the end value.
        setProgress(percent);
        // Each frame the animator calls setProgress by this property name with the current
        // percentage, so the string must match the setter.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0, percent);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
