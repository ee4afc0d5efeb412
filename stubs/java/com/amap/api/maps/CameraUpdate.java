// Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK (the served jar is
// native-only): a change of the camera; unset parts (null / NaN) stay as they are.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
