/*
 * Holds no device or channel, only the request ID, so the connection it goes out on decides what
 * it stops.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x11 停止本连接上的视频推送
 */
public class VideoStopCMD extends CommonCMD {

    public VideoStopCMD() {
        super(VIDEO_STOP);
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId);
    }
}
