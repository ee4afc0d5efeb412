/*
 * One camera channel inside DeviceInfoBean's ChannelData. Gson fills the fields by their exact
 * capitalised names, and with no setters, parsing is the only way they get values.
 */
package com.velmevo.xyaq.school.TY.bean;

/**
 * 设备信息（DeviceInfoBean）里的一个摄像头通道，字段名与服务器下发的 JSON 相同
 */
public class Channels {
    private String ChannelNo;
    private String ChannelName;
    private String ChannelIp;
    private String ChannelImage;

    public String getChannelNo() {
        return ChannelNo;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getChannelIp() {
        return ChannelIp;
    }

    public String getChannelImage() {
        return ChannelImage;
    }
}
