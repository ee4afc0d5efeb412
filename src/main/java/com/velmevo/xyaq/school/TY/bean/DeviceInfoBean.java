/*
 * Gson target for the device-info reply. Field names must match the JSON keys exactly, and
 * ChannelData stays null when the reply carries no channel array.
 */
package com.velmevo.xyaq.school.TY.bean;

import java.util.List;

/**
 * 天眼服务器推送的设备信息（0x02 的回应数据，Gson 按字段名解析）
 */
public class DeviceInfoBean {
    private String RequstId;
    private String DeviceNo;
    private String Version;
    private int ChannelCount;
    private List<Channels> ChannelData;

    public String getRequstId() {
        return RequstId;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public List<Channels> getChannelData() {
        return ChannelData;
    }
}
