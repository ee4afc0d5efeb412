/*
 * Describes one broadcast box as Serializable strings: device id, name, code and model, the
 * platform it belongs to, its type code, a box name and two phone fields. There are only
 * accessors, with no checks or conversions.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 学校的广播设备（广播盒子）
 */
public class BoxModel implements Serializable {
    private String dev_id;//设备id
    private String dev_name;//设备名称
    private String dev_index_code;//设备编码
    private String dev_model;//设备型号
    /**
     * Unlike the underscore names around it, this one is camelCase, so a name-based parser must
     * find the key spelled exactly platformId.
     */
    private String platformId;//平台id
    /**
     * The type code is a String, so checks compare text such as "1" or "2". Other values are not
     * rejected here.
     */
    private String box_type;//设备类型：1 星鸿德，2 带电话的云广播
    private String box_name;//盒子名称
    /**
     * phone_num and tel are separate fields. Nothing here copies one into the other or picks
     * between them.
     */
    private String phone_num;//设备电话号码
    private String tel;//电话

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getDev_index_code() {
        return dev_index_code;
    }

    public void setDev_index_code(String dev_index_code) {
        this.dev_index_code = dev_index_code;
    }

    public String getDev_model() {
        return dev_model;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getBox_type() {
        return box_type;
    }

    public void setBox_type(String box_type) {
        this.box_type = box_type;
    }

    public String getBox_name() {
        return box_name;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
