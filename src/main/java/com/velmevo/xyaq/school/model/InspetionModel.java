/*
 * A checkpoint task that can also act as a time slot holding sub-tasks of the same class in
 * task_list. All fields are strings, so checks on type, task_type and time_type compare text such
 * as "1" or "2", and a null field fails every such comparison. Unlike IAddressModel it does not
 * implement Serializable, so as it stands it cannot be put into a serialized extra.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 巡查点的一条任务（扫码后的任务列表、某日全部任务）。type "1" 为巡查类任务（task_type 1 日常巡查、2 设备巡检、3 安全护导），
 * "2" 为陪餐；time_type "2" 为全天任务。时间段行带 hour_time 与 task_list。
 */
public class InspetionModel {

    private String insp_id;
    private String insp_name;
    /**
     * flow_id is kept alongside insp_id as its own string; this class gives it no meaning.
     */
    private String flow_id;
    private String type;
    /**
     * task_type only carries the listed meanings when type is "1"; for meal tasks with type "2" no
     * values are described.
     */
    private String task_type;
    private String task_title;
    private String task_name;
    private String task_time;
    /**
     * Only "2" is described, meaning all-day, so a test for all-day tasks should check equality
     * with "2" rather than inequality with some other value.
     */
    private String time_type;
    private String data_type;
    private String is_valid;
    private String hour_time;
    /**
     * task_list is filled only on slot rows; on a plain task it may be null.
     */
    private List<InspetionModel> task_list;

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }

    public String getInsp_name() {
        return insp_name;
    }

    public void setInsp_name(String insp_name) {
        this.insp_name = insp_name;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getHour_time() {
        return hour_time;
    }

    public void setHour_time(String hour_time) {
        this.hour_time = hour_time;
    }

    public List<InspetionModel> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<InspetionModel> task_list) {
        this.task_list = task_list;
    }
}
