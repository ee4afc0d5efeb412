/*
 * Shows an image fit-centred until the first zoom, then switches to a matrix it owns. Touches feed
 * a ScaleGestureDetector for pinch zoom and a GestureDetector for taps, while onTouchEvent itself
 * pans with one finger when zoomed in. Every zoom and pan goes through zoom or fixTranslation,
 * which clamp the scale to 1 to 4 times the fitted size and keep the image centred or edge to
 * edge. Setting a new drawable returns to fit-centre.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ImageUtils;

/**
 * 可缩放查看的图片：双指缩放（1～4 倍）、放大后拖动、双击放大/还原，单击交给点击监听
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /** 相对适应屏幕时的缩放倍数 */
    private float scale = 1f;
    /**
     * Last pointer position, used to turn each move into a pan delta.
     */
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are reported only once they can no longer be part of a double tap,
                // and are then passed to the normal click listener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1/scale returns exactly to the fitted size, e.g. scale 3
                // gives a factor of 1/3. Otherwise the image doubles around the tapped point.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * 加载网络图片
     *
     * @param isHeader 是头像时，加载中和加载失败显示默认头像
     */
    public void setImageUrl(String url, boolean isHeader) {
        int placeholder = isHeader ? R.mipmap.ic_default_head : 0;
        ImageUtils.display(this, url, false, placeholder, placeholder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed in, with one finger and no pinch under way, so a pinch
                // doesn't also drag the image.
                if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Rebases the drag origin when one of several fingers lifts, so the following move
                // is measured from this event.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Always consuming the event keeps the following moves and the up event coming to this
        // view.
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // 从适应屏幕的显示开始缩放
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The requested factor is clamped, then recomputed from the clamped result, e.g. scale 3
        // with factor 2 gives a target of 4 and an applied factor of 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        // Maps the drawable's bounds through the matrix to find where the image lands in view
        // pixels.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        if (rect.width() <= w) {
            // A narrower image is centred, e.g. a 1000-wide view with an 800-wide image at left 50
            // moves by 100 - 50 = 50. A wider image is shifted only to close a gap at either edge.
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 换图后回到适应屏幕（父类构造时 matrix 还未建好）
        if (matrix != null && getScaleType() == ScaleType.MATRIX) {
            // Only a zoomed image is reset: scale returns to 1 and FIT_CENTER takes over, so the
            // next zoom copies a fresh fitted matrix.
            scale = 1f;
            matrix.reset();
            setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
