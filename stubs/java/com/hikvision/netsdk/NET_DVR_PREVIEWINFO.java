// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_PREVIEWINFO (the SDK can't be had here).
package com.hikvision.netsdk;

public class NET_DVR_PREVIEWINFO {
    /** 通道号 */
    public int lChannel;
    /** 码流类型，0 主码流 */
    public int dwStreamType;
    /** 1 阻塞取流 */
    public int bBlocked;
}
