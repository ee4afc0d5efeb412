/*
 * Holds one patrol-person row as eleven string fields, each starting as "", with direct getters
 * and setters. Two result lists reuse it, so a given row may fill only some of the fields and
 * leave the rest at "". It is not Serializable, unlike PatrolPeopleModel, which shares several
 * field names with it.
 */
package com.velmevo.xyaq.school.model;

/**
 * 巡查人员一行：日统计排行（/api/patrol/dailyStat 的 rank）与补卡列表（/api/patrol/resubmitList）共用。
 * 字符串默认为 ""，缺字段时界面的 length() 判断不出错。
 */
public class PatrolUserModel {

    private String user_id = "";
    private String name = "";
    private String job = "";
    private String avatar = "";
    /**
     * A count kept as text; sorting or comparing rows needs parsing, because text order puts "10"
     * before "9".
     */
    private String num = "";
    /**
     * Together with flow_id, left at "" when a list does not supply it, so an empty check tells
     * whether the row can open a detail.
     */
    private String insp_id = "";
    private String flow_id = "";
    private String position_name = "";
    private String time = "";
    /**
     * One combined text value; nothing here separates the start and end parts.
     */
    private String start_end = "";
    /**
     * Defaults to "" like the rest, so showing it needs no null check.
     */
    private String sub_remark = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStart_end() {
        return start_end;
    }

    public void setStart_end(String start_end) {
        this.start_end = start_end;
    }

    public String getSub_remark() {
        return sub_remark;
    }

    public void setSub_remark(String sub_remark) {
        this.sub_remark = sub_remark;
    }
}
