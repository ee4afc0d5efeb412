/*
 * A CompoundButton drawn entirely in onDraw: a rounded track coloured by the checked state, with a
 * white circular thumb at its left or right end. The base class handles clicks and the checked
 * flag; the default button drawable is removed so only this drawing shows.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换选中状态（选中为绿色）
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 28 dp. resolveSize yields to an exact size from the parent and caps the
        // request at an at-most limit.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Half the height, so the track ends are full semicircles and the thumb spans the track's
        // height.
        float radius = h / 2f;
        // 轨道
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#DDDDDD"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 滑块
        paint.setColor(Color.WHITE);
        float cx = isChecked() ? w - radius : radius;
        // The thumb radius is 2 px smaller than the track radius, leaving a thin ring of track
        // colour around the thumb.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
