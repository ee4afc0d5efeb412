/*
 * Provides two kinds of animation helpers. The static methods build translate animations measured
 * in the view's own size, or load the top_in and top_out resources with an accelerating
 * interpolator. An instance from newInstance controls one collapsible view and one arrow view.
 * toggle flips the arrow, then either grows the collapsible view's layout height from 0 to a
 * dp-derived height, or shrinks it from its current height to 0 and hides it. The view's
 * visibility is the only state toggle reads, so nothing else needs resetting between calls.
 */
package com.velmevo.xyaq.school.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.velmevo.xyaq.school.R;

public class AnimationUtil {

    private static final String TAG = AnimationUtil.class.getSimpleName();


    /**
     * 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // RELATIVE_TO_SELF values are fractions of the view's own size: Y from 0 to 1.0 slides the
        // view down by exactly its height over 500 ms, whatever that height is.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件的底部移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // The reverse path: starts one height below (1.0) and ends at 0, the view's normal
        // position.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件上方平移到控件所在位置
     */
    public static TranslateAnimation moveTopIn() {
        // -1.0 starts one full height above the view, so it drops into place in 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;

    }

    public static TranslateAnimation moveTopOut() {
        // Starts at the view's own position and ends one full height above, in 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;

    }

    /**
     * 加载顶部进入或退出的动画资源
     *
     * @param context 上下文
     * @param inf     true为进入，false为退出
     */
    public static Animation moveTopInAnimation(Context context, boolean inf) {
        // Only the resource differs between the two directions; both get the same interpolator and
        // start time.
        Animation anim;
        if (inf) {
            anim = AnimationUtils.loadAnimation(context, R.anim.top_in);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.top_out);
        }
        // Accelerating means the movement starts slow and speeds up, for entering and leaving
        // alike.
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartTime(500);
        return anim;
    }


    private int mHeight;
    private View hideView;
    private View down;

    /**
     * height is in dp; view is the part that expands and collapses, and down is the view that
     * rotates.
     */
    public static AnimationUtil newInstance(Context context, View view, View down, int height) {
        return new AnimationUtil(context, view, down, height);
    }

    private AnimationUtil(Context context, View view, View down, int height) {
        this.hideView = view;
        this.down = down;
        float mDensity = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest by adding 0.5 before truncating: 33 dp at
        // density 1.5 gives 49.5 + 0.5 = 50 px.
        mHeight = (int) (height * mDensity + 0.5);
    }


    private RotateAnimation animation;

    /**
     * startAnimation must run before the branch because it reads the same visibility. openAnim
     * sets VISIBLE at once, so calling openAnim first would turn the arrow the wrong way.
     */
    public void toggle() {
        startAnimation();
        // A VISIBLE view collapses; an INVISIBLE or GONE view expands.
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }
    }

    private void startAnimation() {
        if (hideView.getVisibility() == View.VISIBLE) {
            // When the view is visible (about to close) the arrow turns back from 180 to 0;
            // otherwise it turns from 0 to 180. Both rotate about the view's center.
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // 30 ms makes the flip almost instant, and fillAfter keeps the final angle so the arrow
        // stays turned after the animation ends.
        animation.setDuration(30);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }


    private void openAnim(View v) {
        // Made visible first so each height step is drawn as the view grows. The target is
        // mHeight, not the view's content height.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, mHeight);
        animator.start();
    }


    private void closeAnimate(final View view) {
        // Collapse starts from the current on-screen height rather than mHeight, so the view
        // shrinks from wherever it is.
        int origHeight = view.getHeight();

        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only after the height reaches 0, so the shrinking stays visible; the next
                // toggle then sees GONE and expands.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Each frame writes the animated int into the layout params height and reassigns them, which
     * requests a new layout. With no duration set, the ValueAnimator default of 300 ms applies.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


}
