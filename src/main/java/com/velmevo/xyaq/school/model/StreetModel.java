/*
 * Wraps a single street name from a list reply; no id is kept.
 */
package com.velmevo.xyaq.school.model;

/**
 * 街道（/api/Street/index 的 data 数组）
 */
public class StreetModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
