// Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (the served jar is
// native-only): a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
