/*
 * Pairs an arrival-order id with an AMap LatLng; both fields are public and final.
 */
package com.velmevo.xyaq.school.util;

import com.amap.api.maps.model.LatLng;

/**
 * 轨迹上的一个点：id 为到达的先后序号
 */
public class LatLngPoint {
    public final int id;
    public final LatLng latLng;

    public LatLngPoint(int id, LatLng latLng) {
        this.id = id;
        this.latLng = latLng;
    }
}
