/*
 * One emergency message held as three strings; time is kept as text, so sorting or formatting by
 * date needs it parsed first.
 */
package com.velmevo.xyaq.school.model;

/**
 * 应急消息
 */
public class EmeMessage {

    private String time;//发布时间
    private String title;//标题
    private String detail;//内容

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
