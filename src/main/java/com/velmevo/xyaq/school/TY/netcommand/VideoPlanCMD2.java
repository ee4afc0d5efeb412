/*
 * Unlike the other commands, its alarm ID and format type come through setters after construction,
 * so both should be set before getBytes. Until then alarmId is null and formatType is 0.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x07 请求报警录像的播放计划（总长、分片长度、分片数）
 */
public class VideoPlanCMD2 extends CommonCMD {
    private String alarmId;
    private int formatType;

    public VideoPlanCMD2() {
        super(VIDEO_PLAN);
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("RequstId", requstId).put("AlarmId", alarmId).put("FormatType", formatType);
    }
}
