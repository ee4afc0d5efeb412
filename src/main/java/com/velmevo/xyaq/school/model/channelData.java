/*
 * Plain data holder for one channel entry: five string fields, each with a getter and setter that
 * store and return the value as given, with no checks, so any field may be null.
 */
package com.velmevo.xyaq.school.model;

/**
 * 天眼设备下的一个摄像头通道（/Api/ty/newlist 的 channelData 项）
 */
public class channelData {
    /**
     * No constructor sets these fields, so a new instance starts with all five null until the
     * setters are called.
     */
    private String DeviceNo;
    private String ChannelNo;
    private String ChannelName;
    private String ChannelIp;
    private String ChannelImage;

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(String channelNo) {
        ChannelNo = channelNo;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelIp() {
        return ChannelIp;
    }

    public void setChannelIp(String channelIp) {
        ChannelIp = channelIp;
    }

    public String getChannelImage() {
        return ChannelImage;
    }

    public void setChannelImage(String channelImage) {
        ChannelImage = channelImage;
    }
}
