package com.amap.api.maps;

/**
 * Stand-in for com.amap.api.maps.LocationSource of the AMap 3D map SDK (the served jar is
 * native-only). Only the interface the app implements: the map hands a listener to activate and
 * the app pushes fixes to it.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(android.location.Location location);
    }
}
