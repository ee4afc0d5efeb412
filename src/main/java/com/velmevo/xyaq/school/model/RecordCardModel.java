/*
 * Adds a make-up attendance request's fields to CardTimeModel, so one instance carries both. All
 * nine fields are strings with no defaults, so absent values read as null.
 */
package com.velmevo.xyaq.school.model;

/**
 * 补卡申请记录，带当天的考勤时间
 */
public class RecordCardModel extends CardTimeModel {
    private String id;
    /**
     * The code is text; compare with "1" to "4" as strings, since a value outside that set matches
     * no slot.
     */
    private String type;//1上午上班,2上午下班,3下午上班,4下午下班
    /**
     * Kept as text; turning it into a date means parsing with the pattern yyyy-MM-dd HH:mm:ss, and
     * a value in any other format will not parse.
     */
    private String resub_time;//补卡时间 yyyy-MM-dd HH:mm:ss
    private String time;//申请时间
    private String remarks;//补卡理由
    /**
     * Compared as text; null or any value outside 1 to 3 matches none of the states.
     */
    private String resub_state;//1审批中,2已通过,3未通过
    private String name;//申请人
    private String avatar;//头像
    private String job;//职称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResub_time() {
        return resub_time;
    }

    public void setResub_time(String resub_time) {
        this.resub_time = resub_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getResub_state() {
        return resub_state;
    }

    public void setResub_state(String resub_state) {
        this.resub_state = resub_state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
