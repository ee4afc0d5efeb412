/*
 * Holds a longitude and latitude pair bound to JSON keys by fastjson. Absent keys leave 0.0.
 */
package com.velmevo.xyaq.school.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Location implements Serializable {
    @JSONField(name = "lng")
    public double lng;
    @JSONField(name = "lat")
    public double lat;
}
