/*
 * Describes one supervision task: its identifier and title, begin and end days, the people in
 * charge by name and by identifier, several check and school counts, a leader flag and a status.
 * Every value is a String in a private field with a plain getter and setter. Dates, counts and
 * flags are therefore neither parsed nor validated here, and any field that is never set returns
 * null.
 */
package com.velmevo.xyaq.school.model;

public class SupervisionModel {
    private String supervision_task_id;
    private String task_title;
    private String begin_day;
    private String end_day;
    /**
     * The names and ids of the people in charge are each held as a single string. This class does
     * not split them or keep the two aligned, so pairing a name with its id is left to the caller.
     */
    private String charge_names;
    private String charge_ids;
    private String check_item_num;
    private String check_num;
    private String school_num;
    private String check_school_num;
    /**
     * This flag is a String rather than a boolean, so callers must compare it as text.
     */
    private String is_leader;
    private String status;

    public String getSupervision_task_id() {
        return supervision_task_id;
    }

    public void setSupervision_task_id(String supervision_task_id) {
        this.supervision_task_id = supervision_task_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getBegin_day() {
        return begin_day;
    }

    public void setBegin_day(String begin_day) {
        this.begin_day = begin_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public String getCharge_names() {
        return charge_names;
    }

    public void setCharge_names(String charge_names) {
        this.charge_names = charge_names;
    }

    public String getCharge_ids() {
        return charge_ids;
    }

    public void setCharge_ids(String charge_ids) {
        this.charge_ids = charge_ids;
    }

    public String getCheck_item_num() {
        return check_item_num;
    }

    public void setCheck_item_num(String check_item_num) {
        this.check_item_num = check_item_num;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public String getSchool_num() {
        return school_num;
    }

    public void setSchool_num(String school_num) {
        this.school_num = school_num;
    }

    public String getCheck_school_num() {
        return check_school_num;
    }

    public void setCheck_school_num(String check_school_num) {
        this.check_school_num = check_school_num;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
