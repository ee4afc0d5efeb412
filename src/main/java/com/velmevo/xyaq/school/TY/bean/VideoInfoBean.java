/*
 * Holds one alarm-video summary. Gson fills the JSON fields by name, while the screenshot bytes
 * and their saved file name are set afterwards through the two setters. Because the image field is
 * transient, Gson neither reads nor writes it.
 */
package com.velmevo.xyaq.school.TY.bean;

/**
 * 异常（报警）视频摘要：0x04 回应里的 JSON（Gson 按字段名解析）加上随后的报警截图
 */
public class VideoInfoBean {
    private String RequstId;
    private String Error;
    private String DeviceNo;
    private String AlarmId;
    private int AlarmType;
    private int ChannelNo;
    private String AlarmTime;
    private String Remark;
    /** 截图保存的文件名 */
    private String AlarmImage;
    /** 截图数据 */
    private transient byte[] image;

    public String getRequstId() {
        return RequstId;
    }

    public String getError() {
        return Error;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public String getAlarmId() {
        return AlarmId;
    }

    public int getAlarmType() {
        return AlarmType;
    }

    public int getChannelNo() {
        return ChannelNo;
    }

    public String getAlarmTime() {
        return AlarmTime;
    }

    public String getRemark() {
        return Remark;
    }

    public String getAlarmImage() {
        return AlarmImage;
    }

    /**
     * Set after parsing, once the screenshot has a file name; it overwrites any AlarmImage value
     * that came in the JSON.
     */
    public void setAlarmImage(String alarmImage) {
        AlarmImage = alarmImage;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
