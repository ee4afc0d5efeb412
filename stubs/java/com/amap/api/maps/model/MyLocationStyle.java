// Stand-in for com.amap.api.maps.model.MyLocationStyle of the AMap 3D map SDK (the served jar is
// native-only): how the current position is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type;
    private long interval;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}
