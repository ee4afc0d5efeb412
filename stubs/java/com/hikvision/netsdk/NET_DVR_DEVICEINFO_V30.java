// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30 (the SDK can't be had here).
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    /** 模拟通道数与起始通道号 */
    public byte byChanNum;
    public byte byStartChan;
    /** IP 通道数与起始数字通道号 */
    public byte byIPChanNum;
    public byte byStartDChan;
}
