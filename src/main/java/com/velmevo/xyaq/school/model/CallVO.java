/*
 * A Serializable general-purpose entry: an id and name, an optional remark, and many broadcast
 * area and device fields. Every field is a String with a plain getter and setter. The two-argument
 * constructor fills only id and name and leaves everything else null. The no-argument constructor
 * leaves every field null for setters or a parser to fill.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 通用的 id + 名称条目（选择列表、隐患流程、撤销原因），另带广播区域/设备的字段
 */
public class CallVO implements Serializable {
    private String id;//id（隐患流程中存时间）
    private String name;//名称
    private String remark;//备注
    /**
     * box_id and boxid are distinct fields. Setting one leaves the other unchanged, so read
     * whichever one the data source actually fills.
     */
    private String box_id;//广播盒子id
    private String boxid;//盒子id
    private String box_name;//盒子名称
    private String box_num;//盒子编号
    private String devId;//设备id
    private String devName;//设备名
    private String devStatus;//设备状态
    /**
     * Because only "1" means a device, null or any other text falls into the area case.
     */
    private String dataType;//1设备 其他为区域
    /**
     * This is a string flag, so compare it with "1" or "0". Null is neither value and needs its
     * own handling.
     */
    private String check;//1选中 0未选
    /**
     * Volume is text, so parse it before doing any arithmetic or range checks.
     */
    private String volume;//音量
    private String accountId;//学校id
    private String broadIndexId;//广播索引id
    private String platformId;//平台id

    public CallVO() {
    }

    /**
     * For example, new CallVO("3", "name") sets id to "3" and name to "name". The remark and every
     * broadcast field stay null.
     */
    public CallVO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public String getBox_name() {
        return box_name;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public String getBox_num() {
        return box_num;
    }

    public void setBox_num(String box_num) {
        this.box_num = box_num;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(String devStatus) {
        this.devStatus = devStatus;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBroadIndexId() {
        return broadIndexId;
    }

    public void setBroadIndexId(String broadIndexId) {
        this.broadIndexId = broadIndexId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}
