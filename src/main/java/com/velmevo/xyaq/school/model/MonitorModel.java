/*
 * Serializable holder for one camera entry, made of four string fields with plain getters and
 * setters; none has a default, so unset fields read as null.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 摄像头（演示页）
 */
public class MonitorModel implements Serializable {
    private String deviceId;
    private String deviceName;
    /**
     * Kept as a plain string; nothing here checks its form before a caller uses it.
     */
    private String monitorAddress;
    private String deviceImage;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMonitorAddress() {
        return monitorAddress;
    }

    public void setMonitorAddress(String monitorAddress) {
        this.monitorAddress = monitorAddress;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }
}
