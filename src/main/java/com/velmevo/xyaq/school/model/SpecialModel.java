/*
 * Holds one course card as four strings. The cover image address is stored under video, so code
 * that shows the cover must read getVideo.
 */
package com.velmevo.xyaq.school.model;

/**
 * 安全课堂的一门课程卡片。
 */
public class SpecialModel {
    /** 课程id */
    private String sid;
    private String title;
    /** 简介 */
    private String content;
    /** 封面图地址 */
    private String video;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    /**
     * Returns whatever the reply put under video, unchanged; nothing checks whether it is an image
     * address or a media address.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
