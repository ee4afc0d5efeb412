// Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (the served jar is native-only): a
// plain map with no tiles. It draws a grid, the lines and markers added to its AMap and the
// current position, placed by Web Mercator around the camera target.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This is empty in this stub, as are onResume and onPause, whereas the AMap MapView relies on
     * these lifecycle calls to create, resume and pause its map rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only switches off the location layer, through setMyLocationEnabled(false), whereas the
     * AMap MapView's onDestroy also destroys the map itself.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas, getWidth(), getHeight());
    }

    void drawMap(Canvas canvas, int w, int h) {
        canvas.drawColor(0xFFF2EFE9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFDDD8CF);
        int step = (int) (64 * getResources().getDisplayMetrics().density);
        for (int x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        LatLng center = center();
        if (center == null) {
            return;
        }
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] a = toScreen(points.get(i - 1), center, w, h);
                float[] b = toScreen(points.get(i), center, w, h);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.markers) {
            if (marker.getPosition() != null) {
                drawIcon(canvas, marker.getIcon(), toScreen(marker.getPosition(), center, w, h), 0xFFE53935);
            }
        }
        if (map.myLocation != null) {
            LatLng me = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            drawIcon(canvas, map.myLocationStyle == null ? null : map.myLocationStyle.getMyLocationIcon(),
                    toScreen(me, center, w, h), 0xFF1E88E5);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, float[] at, int color) {
        Bitmap bitmap = icon == null ? null : icon.getBitmap(getContext());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, at[0] - bitmap.getWidth() / 2f, at[1] - bitmap.getHeight(), paint);
        } else {
            paint.setColor(color);
            canvas.drawCircle(at[0], at[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** 镜头中心：没设过就用当前位置或第一个覆盖物 */
    private LatLng center() {
        if (map.target != null) {
            return map.target;
        }
        if (map.myLocation != null) {
            return new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.getPosition() != null) {
                return marker.getPosition();
            }
        }
        for (PolylineOptions line : map.polylines) {
            if (!line.getPoints().isEmpty()) {
                return line.getPoints().get(0);
            }
        }
        return null;
    }

    private float[] toScreen(LatLng p, LatLng center, int w, int h) {
        double size = 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
        return new float[]{
                (float) ((mercatorX(p) - mercatorX(center)) * size + w / 2.0),
                (float) ((mercatorY(p) - mercatorY(center)) * size + h / 2.0)};
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
