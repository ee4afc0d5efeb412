/*
 * Holds two shared 100 ms linear rotations about a view's centre, one turning 0° to 90° and one
 * turning back, each keeping its end angle afterwards.
 */
package com.velmevo.xyaq.school.util;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ArrowAnimation {
    public static RotateAnimation animation = null;
    public static RotateAnimation reverseAnimation = null;

    public ArrowAnimation() {

    }

    /**
     * Both fields stay null until this runs, and each call replaces them with fresh instances.
     */
    public static void initAnimation() {
        animation = new RotateAnimation(0, 90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(90, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(100);
        reverseAnimation.setFillAfter(true);
    }
}
