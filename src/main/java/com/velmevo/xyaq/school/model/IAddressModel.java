/*
 * One class serves both as a task and as a time slot: a slot fills hour_time and task_list, a task
 * fills the task fields and status. task_list holds IAddressModel itself, so slots contain tasks
 * of the same class, and serializing a slot also serializes every task in it.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 巡查点“全部任务”的一条任务，或一个时间段（hour_time + task_list）。
 * status：0 待处理，1 已完成，2 未完成，3 未开始。
 */
public class IAddressModel implements Serializable {

    private String task_time_id;
    private String task_name;
    private String task_time;
    private String task_type;
    /**
     * status is an int, so an absent value reads as 0, meaning pending; for example a task sent
     * without status shows as pending rather than unknown.
     */
    private int status;
    private String hour_time;
    private List<IAddressModel> task_list;

    public String getTask_time_id() {
        return task_time_id;
    }

    public void setTask_time_id(String task_time_id) {
        this.task_time_id = task_time_id;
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

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHour_time() {
        return hour_time;
    }

    public void setHour_time(String hour_time) {
        this.hour_time = hour_time;
    }

    public List<IAddressModel> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<IAddressModel> task_list) {
        this.task_list = task_list;
    }
}
