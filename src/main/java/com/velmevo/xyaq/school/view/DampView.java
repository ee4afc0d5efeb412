/*
 * Handles touches itself only after setImageView. At scroll position 0, a downward drag enlarges
 * the image's layout height and is consumed instead of scrolling; on release a short animation
 * returns the image to its height before the pull. Without an image it behaves as a plain
 * ScrollView.
 */
package com.velmevo.xyaq.school.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 带阻尼的 ScrollView：滚到顶部再下拉时，头部图片随手指拉高（位移的一半），松手后弹回原高度
 */
public class DampView extends ScrollView {
    private ImageView imageView;
    /** 图片原高度，第一次下拉时取 */
    private int imageHeight;
    private float startY;
    /**
     * True from the first downward move at the top until release; while it is set, moves keep
     * resizing the image even if the finger goes back up.
     */
    private boolean pulling;
    private ValueAnimator animator;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置下拉时拉伸的头部图片
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // dy is measured from the ACTION_DOWN point, so the stretch grows with the total
                // travel since the touch began.
                if (getScrollY() == 0 && (dy > 0 || pulling)) {
                    if (!pulling) {
                        // A new pull during the spring-back stops the animation and keeps the
                        // earlier base height rather than reading the half-restored one.
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                        } else {
                            imageHeight = imageView.getHeight();
                        }
                        pulling = true;
                    }
                    // Half the drag is added, and upward travel past the start adds nothing: a 120
                    // px pull makes the image 60 px taller.
                    setImageHeight(imageHeight + (int) (Math.max(dy, 0) / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        // Animates from the current height down to imageHeight over 200 ms.
        animator = ValueAnimator.ofInt(imageView.getHeight(), imageHeight);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setImageHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
