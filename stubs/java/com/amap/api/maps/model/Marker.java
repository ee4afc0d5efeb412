// Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (the served jar is
// native-only): a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    /** takes the marker off its map */
    public void remove() {
        onRemove.run();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
