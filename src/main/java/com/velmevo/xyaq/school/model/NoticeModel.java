/*
 * Serializable holder for one system message, six string fields with direct getters and setters;
 * the HTML body is stored as raw text and nothing here parses or escapes it.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 系统消息（校鸽通知）
 */
public class NoticeModel implements Serializable {
    /**
     * Kept as a string, so two ids must be compared with equals, not ==.
     */
    private String id;
    private String title;
    private String content;//正文（HTML）
    private String img;//配图地址
    private String link;//详情网页
    /**
     * Stored as received text; ordering messages by this value means parsing it or relying on a
     * fixed-width format.
     */
    private String send_time;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
