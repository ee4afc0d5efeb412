/*
 * Describes one camera channel as nine plain string fields with direct getters and setters. Being
 * Serializable, and holding only Strings, a whole instance can be written with Java serialization
 * and carried between components. No field is checked against another, so nothing stops both
 * groups of connection fields from being filled or left null at once.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 监控通道：萤石（序列号、通道号、ezopen 地址与 token）或海康（设备地址、端口、账号、密码）
 */
public class MonitorChildModel implements Serializable {
    private String channelName;
    private String channelNo;
    private String deviceSerial;
    private String ezopenUrl;
    private String accessToken;
    private String ip_address;
    /**
     * The port is kept as text, so any caller needing a number must parse it and deal with null or
     * non-numeric values itself.
     */
    private String port;
    private String video_account;
    /**
     * This field is not transient, so it is written out with the rest of the object whenever an
     * instance is serialized.
     */
    private String video_password;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getEzopenUrl() {
        return ezopenUrl;
    }

    public void setEzopenUrl(String ezopenUrl) {
        this.ezopenUrl = ezopenUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getVideo_account() {
        return video_account;
    }

    public void setVideo_account(String video_account) {
        this.video_account = video_account;
    }

    public String getVideo_password() {
        return video_password;
    }

    public void setVideo_password(String video_password) {
        this.video_password = video_password;
    }
}
