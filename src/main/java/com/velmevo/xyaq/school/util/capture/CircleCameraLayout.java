/*
 * A FrameLayout that clips its children to a centered circle whose diameter is the shorter side.
 * It hosts a CameraPreview, which is added when set and removed by release.
 */
package com.velmevo.xyaq.school.util.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆形取景的相机容器：相机预览放进来后只露出中间的圆
 */
public class CircleCameraLayout extends FrameLayout {

    private final Path clip = new Path();
    private CameraPreview cameraPreview;

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setCameraPreview(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
        // 放进来就显示：人脸考勤首次打开相机时不再调 startView
        startView();
    }

    /**
     * 把相机预览放进圆里
     */
    public void startView() {
        // The parent check keeps repeated calls from adding the preview twice, which would throw.
        if (cameraPreview != null && cameraPreview.getParent() == null) {
            addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 拿走相机预览（识别中或离开页面）
     */
    public void release() {
        // Detaching the SurfaceView destroys its surface, and its surfaceDestroyed callback then
        // releases the camera.
        removeAllViews();
        cameraPreview = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.reset();
        // Rebuilt on every draw so it follows size changes; a 300x400 layout gets radius 150
        // centered at (150, 200).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
