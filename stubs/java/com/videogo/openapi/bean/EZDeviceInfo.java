// Stand-in for the EZVIZ OpenSDK's com.videogo.openapi.bean.EZDeviceInfo (the SDK can't be had here).
package com.videogo.openapi.bean;

import java.io.Serializable;

public class EZDeviceInfo implements Serializable {
    private String deviceSerial;
    private String deviceName;
    private int isEncrypt;
    private int status;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
