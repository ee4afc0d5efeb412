/*
 * Holds one device's number, version, channel count, tid and a list of channelData entries through
 * private fields and plain accessors.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class DeviceInfoModel {
    private String DeviceNo;
    private String Version;
    /**
     * ChannelCount is kept as a string, so it must be parsed before it can be compared with the
     * size of the channelData list.
     */
    private String ChannelCount;
    private String tid;
    /**
     * The field shares its name with its element type, channelData. In a type position the name
     * means the class; elsewhere it means the field.
     */
    private List<channelData> channelData;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getChannelCount() {
        return ChannelCount;
    }

    public void setChannelCount(String channelCount) {
        ChannelCount = channelCount;
    }

    public List<channelData> getChannelData() {
        return channelData;
    }

    public void setChannelData(List<channelData> channelData) {
        this.channelData = channelData;
    }
}
