/*
 * Requests a stretch of recorded video by device, channel, start time and length in seconds.
 * startTime is sent as the given string with no format check, so the caller decides its format.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x12 请求 24 小时录像中从 startTime 起 seconds 秒
 */
public class Video24CMD extends CommonCMD {
    private String deviceNo;
    private int channelNo;
    private String startTime;
    private int seconds;

    public Video24CMD(String deviceNo, int channelNo, String startTime, int seconds) {
        super(VIDEO_24);
        this.deviceNo = deviceNo;
        this.channelNo = channelNo;
        this.startTime = startTime;
        this.seconds = seconds;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId).put("DeviceNo", deviceNo).put("ChannelNo", channelNo)
                .put("StartTime", startTime).put("Seconds", seconds);
    }
}
