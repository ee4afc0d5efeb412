/*
 * Describes one option entry, such as an item in a choice list. It holds an id and a title plus
 * optional text fields and an icon reference. Apart from the int icon, every field is a String
 * that stays null until set, and there is no logic beyond getters and setters.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 通用的选项条目：id + 标题，另带少量附加字段（数量、区域、设备号、图标等）
 */
public class BaseItem implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Stored as text, so any arithmetic or sorting on it needs parsing first.
     */
    private String count;
    private String area_ids;
    private String deviceno;
    private String electric_sources;
    /**
     * Unlike the String fields, this int defaults to 0 when never set, so 0 cannot be told apart
     * from "no icon chosen".
     */
    private int iconId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public String getElectric_sources() {
        return electric_sources;
    }

    public void setElectric_sources(String electric_sources) {
        this.electric_sources = electric_sources;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
