/*
 * Records one attendance punch: its slot type, time, status code, place, coordinates, make-up
 * state and the id of the time rule it belongs to. All values are strings with no parsing or range
 * checks.
 */
package com.velmevo.xyaq.school.model;

/**
 * 打卡记录
 */
public class CardRecord {
    private String id;
    /**
     * This field and status are coded text, so compare strings such as "3", not ints. An unknown
     * code passes through unchanged.
     */
    private String type;//1上午上班,2上午下班,3下午上班,4下午下班
    private String time;//打卡时间
    /**
     * Status codes stop at 6. A switch that maps them to labels needs a default for null or any
     * other text.
     */
    private String status;//0待打卡,1正常,2外勤,3迟到,4早退,5缺卡,6旷工
    private String location;//打卡地点
    private String latitude;
    private String longitude;
    private String resub_state;//补卡状态:1审批中,2已通过,3未通过
    /**
     * Links the punch to a time rule by id. The rule itself is not held in this object.
     */
    private String time_id;//考勤时间id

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getResub_state() {
        return resub_state;
    }

    public void setResub_state(String resub_state) {
        this.resub_state = resub_state;
    }

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }
}
