package com.velmevo.xyaq.school.model;

/**
 * 安全教育列表接口的整包回答:status 为 1 时 data 是条目数组。
 */
public class AllSafetyEducationModel {
    private int status;
    private String msg;
    /** 条目数组(JSON) */
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
