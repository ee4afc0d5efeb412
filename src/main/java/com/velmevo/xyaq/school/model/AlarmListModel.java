package com.velmevo.xyaq.school.model;

/**
 * 视频告警（天眼 / 海康）列表的一条
 */
public class AlarmListModel {
    private String alarmId;
    private String alarmType;
    private String alarmTime;
    private String alarmImage;
    private String deviceNo;
    private String channelNo;
    private String channelName;
    private String channelImage;
    private String event_name;
    /** 录像地址，空时按传送计划播放 */
    private String videoData = "";
    private String totalLength = "";
    private String fixLength = "";
    private String partCount = "";

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmImage() {
        return alarmImage;
    }

    public void setAlarmImage(String alarmImage) {
        this.alarmImage = alarmImage;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData == null ? "" : videoData;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength == null ? "" : totalLength;
    }

    public String getFixLength() {
        return fixLength;
    }

    public void setFixLength(String fixLength) {
        this.fixLength = fixLength == null ? "" : fixLength;
    }

    public String getPartCount() {
        return partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount == null ? "" : partCount;
    }
}
