/*
 * A generic reply wrapper in which status is a plain int and data is already typed as T. The host
 * value sits beside data as its own string, not inside it.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 接口统一返回：{"status":1,"msg":"...","data":...}，status 为 1 表示成功
 */
public class Result<T> implements Serializable {

    /**
     * An int, so a reply with no status reads as 0, which does not count as success under the
     * 1-means-success rule.
     */
    private int status;
    private String msg;
    private T data;
    /**
     * 运营平台登录接口返回的服务器地址
     */
    private String host;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
