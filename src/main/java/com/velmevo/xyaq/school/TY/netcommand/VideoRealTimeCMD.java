/*
 * Starts live video for one device channel, named in the JSON by device and channel number next to
 * the request ID.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x09 请求实时视频，随后服务器以 0x10 推送视频数据
 */
public class VideoRealTimeCMD extends CommonCMD {
    private String deviceNo;
    private int channelNo;

    public VideoRealTimeCMD(String deviceNo, int channelNo) {
        super(VIDEO_REAL_TIME);
        this.deviceNo = deviceNo;
        this.channelNo = channelNo;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId).put("DeviceNo", deviceNo).put("ChannelNo", channelNo);
    }
}
