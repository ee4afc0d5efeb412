/*
 * One type represents both a group header and a task entry: type tells the two apart, and a group
 * keeps its entries in task_list, which holds instances of this same class. A schedule can
 * therefore be built as a list of groups, each holding tasks. Most task fields are public and also
 * have getters and setters. groupName, type, task_list, insp_id and insp_name are private and
 * reachable only through accessors. All task data is String, so times and flags are not parsed
 * here.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class SchedulingMeModel {
    private String groupName;//分组
    /**
     * An unset int reads 0, which is neither of the two listed values, so a row that was never
     * given a type matches neither branch.
     */
    private int type;//1组 2数据
    /**
     * Nesting is not limited by the type. Nothing here stops an entry from holding a task_list of
     * its own, and the list may also be null.
     */
    private List<SchedulingMeModel> task_list;
    public String task_name;
    public String check_time;
    public String time_type;
    private String insp_id;
    private String insp_name;
    public String task_id;
    public String task_type;
    public String data_type;
    public String task_time;
    public String hour_time;
    public String is_valid;
    public String flow_id;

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

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public List<SchedulingMeModel> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<SchedulingMeModel> task_list) {
        this.task_list = task_list;
    }

    public String getHour_time() {
        return hour_time;
    }

    public void setHour_time(String hour_time) {
        this.hour_time = hour_time;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
