/*
 * Asks for the transfer plan of an alarm recording. The JSON has AlarmId and TypeFlag only, with
 * no RequstId, and typeFlag is passed through unchecked.
 */
package com.velmevo.xyaq.school.TY.netcommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 0x06 请求报警录像的传送计划
 */
public class VideoSendPlanCMD extends CommonCMD {
    private String alarmId;
    private int typeFlag;

    public VideoSendPlanCMD(String alarmId, int typeFlag) {
        super(VIDEO_SEND_PLAN);
        this.alarmId = alarmId;
        this.typeFlag = typeFlag;
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        return new JSONObject().put("AlarmId", alarmId).put("TypeFlag", typeFlag);
    }
}
