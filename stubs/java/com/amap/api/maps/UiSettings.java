// Stand-in for com.amap.api.maps.UiSettings of the AMap 3D map SDK (the served jar is native-only).
// The plain map has no controls or gestures: the settings are only kept.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControls = true;
    private boolean compass;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    private boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
