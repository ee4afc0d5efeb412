/*
 * Plays a one-off pulse on a view, scaling X and Y together through 1.5, 1.2, 1, 0.5, 0.7 and back
 * to 1 so it ends at normal size.
 */
package com.velmevo.xyaq.school.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 比例动画
 *
 */
public class ScaleAnimatorUtils {

    public static void setScalse(View view){//动画方法
        //属性动画
        AnimatorSet set = new AnimatorSet();
        //ObjectAnimator.ofFloat(扩展属性的承载体,属性名(必须有get，set方法)，变化数值k1...kn)
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(view,"scaleX",1.5f,1.2f,1f,0.5f,0.7f,1f);
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(view,"scaleY",1.5f,1.2f,1f,0.5f,0.7f,1f);
        // with() starts both axes together, and the set's 500 ms duration applies to each of them.
        set.play(animator_x).with(animator_y);
        set.setDuration(500);
        set.start();
    }
}
