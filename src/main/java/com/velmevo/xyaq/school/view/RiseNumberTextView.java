/*
 * Animates a TextView's text from 0 up to a stored target. withNumber records the target, the
 * suffix and whether to print it as an integer; start then runs a ValueAnimator whose every frame
 * is rendered by show. When the animation ends, the exact target is rendered and the optional
 * EndListener is notified. Duration and listener are plain settings read when start runs.
 */
package com.velmevo.xyaq.school.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字从 0 滚动到目标值的 TextView，整数按整数显示，小数最多两位，末尾加后缀（如 "%"）
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    /**
     * 动画结束回调
     */
    public interface EndListener {
        void onEndFinish();
    }

    private final DecimalFormat format = new DecimalFormat("0.##");
    /**
     * Target set by withNumber; stays 0 if start runs first, so the animation then goes from 0 to
     * 0.
     */
    private float number;
    /**
     * Chooses the rendering in show: a rounded integer, or a value with up to two decimals.
     */
    private boolean isInt;
    private String suffix = "";
    /**
     * Milliseconds; only read when start builds the next animator, so changing it does not affect
     * a run already in progress.
     */
    private long duration = 1000;
    private EndListener endListener;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        endListener = callback;
    }

    @Override
    public void withNumber(int number, String suffix) {
        this.number = number;
        this.suffix = suffix == null ? "" : suffix;
        isInt = true;
    }

    @Override
    public void withNumber(float number, String suffix) {
        this.number = number;
        this.suffix = suffix == null ? "" : suffix;
        isInt = false;
    }

    /**
     * 重新开始：停掉上一次动画，从 0 滚到目标值，结束时显示准确的目标值
     */
    @Override
    public void start() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise render the old target and call the end listener for an aborted run.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> show((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                show(number);
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void show(float value) {
        // Integer mode rounds each frame, e.g. 41.6 shows as 42. Float mode drops trailing zeros,
        // e.g. 2.0 shows as 2 and 3.5 as 3.5. The suffix is appended in both modes.
        setText((isInt ? String.valueOf(Math.round(value)) : format.format(value)) + suffix);
    }
}
