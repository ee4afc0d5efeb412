/*
 * Draws the scanning overlay over the camera preview using CameraManager's framing rectangle, and
 * draws nothing until that rectangle exists. Each draw moves a laser line down and schedules a
 * redraw of just the frame area 30 ms later, so the animation runs for as long as the view keeps
 * being drawn.
 */
package com.velmevo.xyaq.school.ui.barcodescan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩、四角、上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xff1c71fb;
    private static final int LASER_COLOR = 0xff26c6da;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private int laserTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Corner bars are 16 dp long and 4 dp thick; at density 3 that is 48 and 12 pixels.
        cornerLength = (int) (16 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth(), height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four mask rectangles cover the areas above, left of, right of and below the frame,
        // leaving the frame itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // Each corner is an L shape made of one horizontal bar and one vertical bar.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // A value of -1, or a line that has passed the bottom corner bar, restarts the laser at
        // the top of the frame.
        if (laserTop < frame.top || laserTop > frame.bottom - cornerWidth) {
            laserTop = frame.top;
        }
        paint.setColor(LASER_COLOR);
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + 2, paint);
        // Moving 5 px every 30 ms crosses a 675 px frame in about 4 s.
        laserTop += 5;
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 重新画取景框（开始扫码时）
     */
    public void drawViewfinder() {
        laserTop = -1;
        invalidate();
    }
}
