/*
 * Serializable holder for one announcement: an int id plus seven string fields, exposed through
 * plain getters and setters with no validation.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 通知公告
 */
public class NewsModel implements Serializable {
    /**
     * An int, so it reads as 0 rather than null when the source omits it; many other ids in this
     * package are strings.
     */
    private int id;
    private String type;
    private String title;
    private String content;
    private String time;//发布时间
    private String author;//发布人
    private String link;//公告网页
    /**
     * A count stored as text, so arithmetic or comparison needs parsing, and a missing value
     * arrives as null.
     */
    private String isread;//已阅人数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
