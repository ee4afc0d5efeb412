package com.velmevo.xyaq.school.TY.netconnect;

import android.content.Context;

/**
 * 第二条连接：以 0x01 带登录ID登录后，只承载 XGPClient 的 *XG 请求（设备信息、视频摘要），
 * 与 TcpClient 各自开关。
 */
public class TcpClientXG extends TcpClient {

    public TcpClientXG(Context context) {
        super(context);
    }
}
