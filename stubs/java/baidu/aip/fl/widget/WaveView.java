// Stand-in for baidu.aip.fl.widget.WaveView (from the Baidu face sample): two sine waves filling half of
// a circle (or square) with a border, shifted sideways by WaveHelper.
package baidu.aip.fl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindColor = 0x28ffffff;
    private int frontColor = 0x3cffffff;
    private int borderWidth;
    private int borderColor;
    private float shiftRatio;

    public WaveView(Context context) {
        super(context);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindColor = behindWaveColor;
        frontColor = frontWaveColor;
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    void setWaveShiftRatio(float ratio) {
        shiftRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        canvas.save();
        Path clip = new Path();
        if (shapeType == ShapeType.CIRCLE) {
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - borderWidth, Path.Direction.CW);
        } else {
            clip.addRect(borderWidth, borderWidth, w - borderWidth, h - borderWidth, Path.Direction.CW);
        }
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        drawWave(canvas, w, h, shiftRatio + 0.25f, behindColor);
        drawWave(canvas, w, h, shiftRatio, frontColor);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, (Math.min(w, h) - borderWidth) / 2f, paint);
            } else {
                canvas.drawRect(borderWidth / 2f, borderWidth / 2f, w - borderWidth / 2f, h - borderWidth / 2f, paint);
            }
        }
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        float amplitude = h * 0.05f, level = h * 0.5f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (double) w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
