/*
 * Requests alarm-video summaries by time, device number and channel type, all sent unchanged in
 * the JSON with the request ID. The reply is described by VideoInfoBean.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x04 请求视频摘要
 */
public class VideoInfoCMD extends CommonCMD {
    private String time;
    private String deviceNo;
    private int channelType;

    public VideoInfoCMD(String time, String deviceNo, int channelType) {
        super(VIDEO_INFO);
        this.time = time;
        this.deviceNo = deviceNo;
        this.channelType = channelType;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId).put("Time", time).put("DeviceNo", deviceNo).put("ChannelType", channelType);
    }
}
