/*
 * Holds the request fields for the broadcast host calls. The four-argument constructor fills the
 * device-control fields, and TermIDs is set separately through setTermIDs. Every field that is not
 * set stays null.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 星鸿德广播主机接口的请求体（以 Gson 按字段名序列化）：
 * DeviceCtrl 用 Tid/CtrlCmd/DeviceID/AreaIDs，getTermState 用 TermIDs
 */
public class XhdParam {
    private Integer Tid;//终端（盒子）编号
    private Integer CtrlCmd;//0 查询分区 1 打开分区 2 关闭分区 4 打开电源
    private Integer DeviceID;
    private List<Integer> AreaIDs;//分区或电源编号
    private List<Integer> TermIDs;//终端编号

    public XhdParam() {
    }

    /**
     * Converts tid with Integer.valueOf, so a null or non-numeric tid throws NumberFormatException
     * here. TermIDs is left null.
     */
    public XhdParam(String tid, int ctrlCmd, int deviceID, List<Integer> areaIDs) {
        this.Tid = Integer.valueOf(tid);
        this.CtrlCmd = ctrlCmd;
        this.DeviceID = deviceID;
        this.AreaIDs = areaIDs;
    }

    public Integer getTid() {
        return Tid;
    }

    public Integer getCtrlCmd() {
        return CtrlCmd;
    }

    public Integer getDeviceID() {
        return DeviceID;
    }

    public List<Integer> getAreaIDs() {
        return AreaIDs;
    }

    public List<Integer> getTermIDs() {
        return TermIDs;
    }

    /**
     * This is the only setter, so the other fields can be set only through the constructor.
     */
    public void setTermIDs(List<Integer> termIDs) {
        TermIDs = termIDs;
    }

    @Override
    public String toString() {
        return "XhdParam{Tid=" + Tid + ", CtrlCmd=" + CtrlCmd + ", DeviceID=" + DeviceID
                + ", AreaIDs=" + AreaIDs + ", TermIDs=" + TermIDs + "}";
    }
}
