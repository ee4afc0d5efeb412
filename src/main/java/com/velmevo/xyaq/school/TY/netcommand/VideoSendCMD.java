/*
 * Asks for an alarm recording to be sent. Unlike most commands, its JSON holds only AlarmId, with
 * no RequstId field.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x05 请求传送报警录像
 */
public class VideoSendCMD extends CommonCMD {
    private String alarmId;

    public VideoSendCMD(String alarmId) {
        super(VIDEO_SEND);
        this.alarmId = alarmId;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("AlarmId", alarmId);
    }
}
