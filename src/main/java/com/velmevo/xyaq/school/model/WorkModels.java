/*
 * Holds one homework entry as five strings. It is Serializable with only String fields, so the
 * whole object can go into an Intent extra.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 一条作业:作业列表和作业详情用,整个对象放进 Intent 传给详情页。
 */
public class WorkModels implements Serializable {
    /** 作业id */
    private String hid;
    /** 标题 */
    private String title;
    /** 布置时间 yyyy-MM-dd HH:mm:ss */
    private String create_time;
    /** 布置人 */
    private String create_user;
    /** 科目图标 */
    private String icon;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw text. Turning it into a date needs a parse with the yyyy-MM-dd HH:mm:ss
     * pattern, and a string in any other format fails at that parse, not here.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
