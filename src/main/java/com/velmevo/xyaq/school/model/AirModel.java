package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 空气检测设备及其最新读数
 */
public class AirModel implements Serializable {

    private String dev_id;//设备编号
    private String devName;//设备名称
    private String updateTime;//最新采集时间
    private String connect_status;//连接状态 0 离线，1 在线
    private String T;//温度 (°C)
    private String H;//湿度 (%)
    private String PM2;//PM2.5
    private String PM10;//PM10 (整数)
    private String O3;//臭氧
    private String CO;//一氧化碳
    private String SO2;//二氧化硫

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getConnect_status() {
        return connect_status;
    }

    public void setConnect_status(String connect_status) {
        this.connect_status = connect_status;
    }

    public String getT() {
        return T;
    }

    public void setT(String t) {
        T = t;
    }

    public String getH() {
        return H;
    }

    public void setH(String h) {
        H = h;
    }

    public String getPM2() {
        return PM2;
    }

    public void setPM2(String PM2) {
        this.PM2 = PM2;
    }

    public String getPM10() {
        return PM10;
    }

    public void setPM10(String PM10) {
        this.PM10 = PM10;
    }

    public String getO3() {
        return O3;
    }

    public void setO3(String o3) {
        O3 = o3;
    }

    public String getCO() {
        return CO;
    }

    public void setCO(String CO) {
        this.CO = CO;
    }

    public String getSO2() {
        return SO2;
    }

    public void setSO2(String SO2) {
        this.SO2 = SO2;
    }
}
