/*
 * Draws the app name one character per equal-width cell. Over a 1.5-second animator that drives
 * progress from 0 to 1, each character in turn fades in and rises into place.
 */
package com.velmevo.xyaq.school.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velmevo.xyaq.school.R;

/**
 * 启动页 LOGO 动画：应用名逐字从下方浮现
 */
public class AnimLogoView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String logo;
    private float progress;
    private ValueAnimator animator;

    public AnimLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = context.getString(R.string.app_name);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts afresh each time the view is attached, and is cancelled on detach.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = logo.length();
        if (n == 0) return;
        // The text fills 60% of the view height, with the baseline at 75%.
        paint.setTextSize(getHeight() * 0.6f);
        float cell = getWidth() / (float) n;
        float baseline = getHeight() * 0.75f;
        for (int i = 0; i < n; i++) {
            // 每个字依次出现：自身进度 0..1 决定透明度与上移距离
            float p = Math.max(0f, Math.min(1f, progress * n - i));
            // With 4 characters at progress 0.6, progress*n is 2.4: characters 0 and 1 are fully
            // shown, character 2 has p=0.4 (alpha 102), and character 3 is hidden.
            paint.setAlpha((int) (255 * p));
            // The paint centers text, so each character sits at cell*(i+0.5); its drop of
            // (1-p)*0.3 of the height shrinks to 0 as p reaches 1.
            canvas.drawText(logo, i, i + 1, cell * (i + 0.5f), baseline + (1 - p) * getHeight() * 0.3f, paint);
        }
    }
}
