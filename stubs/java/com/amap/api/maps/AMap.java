// Stand-in for com.amap.api.maps.AMap of the AMap 3D map SDK (the served jar is native-only): the
// map's state (camera, lines, markers, the current position) that MapView draws as a plain map.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng target;
    float zoom = 10;
    MyLocationStyle myLocationStyle;
    Location myLocation;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int mapTextZIndex;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The z-index is only stored and nothing in this stub reads it, whereas the AMap SDK uses it
     * to set where the base map's text labels sit among the overlays.
     */
    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** 打开定位层：把接收位置的监听交给 LocationSource，收到的位置画成小圆点 */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
            view.invalidate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        return new Polyline(options);
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options, () -> {
            markers.remove(options);
            view.invalidate();
        });
    }

    /** 地图截屏：把当前画面画进位图，稍后在主线程交给监听 */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int w = view.getWidth() > 0 ? view.getWidth() : 480;
            int h = view.getHeight() > 0 ? view.getHeight() : 480;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.drawMap(new Canvas(bitmap), w, h);
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
