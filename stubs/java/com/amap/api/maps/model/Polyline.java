// Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (the served jar is
// native-only): a line added to the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
