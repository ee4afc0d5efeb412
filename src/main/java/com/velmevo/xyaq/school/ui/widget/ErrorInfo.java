package com.velmevo.xyaq.school.ui.widget;

/**
 * 阿里云播放组件错误信息
 */
public enum ErrorInfo {
    //正常
    Normal,
    //网络无法连接
    UnConnectInternet,
    //服务器返回异常
    ServerResponseError,
    //服务器请求异常
    ServerRequestError,
}
