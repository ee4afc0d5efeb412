/*
 * Holds a reply whose status, msg and data all stay as raw strings, so data passes through
 * unparsed whatever JSON shape it has, and the caller parses it later.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 接口返回的原始形式：status、msg 为文本，data 保留为 JSON 字符串（对象或数组），
 * 由调用者通过 getHost() 取出后自行解析
 */
public class ResponseVO implements Serializable {

    private String status;
    private String msg;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * data 字段的 JSON 文本
     */
    public String getHost() {
        // Returns the same string as getData; this class keeps no separate host field.
        return data;
    }
}
