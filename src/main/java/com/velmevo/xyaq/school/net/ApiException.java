package com.velmevo.xyaq.school.net;

/**
 * 接口返回的 status 不为 1 时的错误：带服务端的 status 和 msg。
 */
public class ApiException extends RuntimeException {

    private final int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
