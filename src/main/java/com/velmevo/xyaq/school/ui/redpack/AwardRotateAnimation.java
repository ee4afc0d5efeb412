/*
 * Spins a view one full turn about its vertical centre line in 800 ms at constant speed.
 * initialize records the view's centre, and applyTransformation uses it on each frame to build a
 * 3D Y-axis rotation matrix around that centre.
 */
package com.velmevo.xyaq.school.ui.redpack;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 红包“開”字金币绕竖直中轴翻转一周的动画
 */
public class AwardRotateAnimation extends Animation {
    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public AwardRotateAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Pivot comes from the view's own size; for example, a 120x80 view rotates about (60, 40).
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // save and restore keep the rotations from piling up on the shared Camera from one frame
        // to the next.
        mCamera.save();
        // For example, interpolatedTime 0.25 gives 90 degrees, with the view edge-on.
        mCamera.rotateY(360 * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // 以控件中心为轴
        matrix.preTranslate(-mCenterX, -mCenterY);
        // The pre-translate runs before the camera rotation and the post-translate after it, which
        // moves the pivot from the left edge to the centre.
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
