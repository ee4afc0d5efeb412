package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 萤石设备的一条移动侦测告警；alarmTime 为毫秒时间戳
 */
public class AlarmMonitorModel implements Serializable {
    private String alarmName;
    private String alarmTime;
    private String alarmPicUrl;

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public void setAlarmPicUrl(String alarmPicUrl) {
        this.alarmPicUrl = alarmPicUrl;
    }
}
