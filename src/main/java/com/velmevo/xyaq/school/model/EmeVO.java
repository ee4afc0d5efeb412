/*
 * One emergency plan list row with id, commanders, title, time, status and type. status and
 * plan_type are ints, so a missing value reads as 0, which is neither the described status 1 nor
 * one of the plan types 1 to 9.
 */
package com.velmevo.xyaq.school.model;

/**
 * 应急预案列表项
 */
public class EmeVO {

    private String id;//预案id (plan_id)
    private String name;//总指挥
    private String title;//预案名称
    private String time;//创建时间
    /**
     * No meaning is given here for status values other than 1, so callers should not read anything
     * into them.
     */
    private int status;//状态，1 未启动
    /**
     * For example plan_type 0 or 10 both land in the other group, while 1 through 9 each name a
     * type.
     */
    private int plan_type;//预案类型 1-9，其他为"其他"
    private String vice_direct_name;//副指挥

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(int plan_type) {
        this.plan_type = plan_type;
    }

    public String getVice_direct_name() {
        return vice_direct_name;
    }

    public void setVice_direct_name(String vice_direct_name) {
        this.vice_direct_name = vice_direct_name;
    }
}
