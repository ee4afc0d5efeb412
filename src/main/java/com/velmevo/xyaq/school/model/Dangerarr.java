/*
 * Carries one danger record as six private string fields, each with a plain getter and setter.
 * Values are stored as given, so nulls and empty strings pass through unchanged.
 */
package com.velmevo.xyaq.school.model;

/**
 * Used as the element type of the dangerarr list in EquipmentItemModel.
 */
public class Dangerarr {
    private String danger_id;

    private String danger_code;

    private String create_user;

    /**
     * degree and is_check are strings, not numbers or booleans, so any comparison against them
     * must use string equality.
     */
    private String degree;

    private String patrolId;

    private String is_check;

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDanger_id() {
        return danger_id;
    }

    public void setDanger_id(String danger_id) {
        this.danger_id = danger_id;
    }

    public String getDanger_code() {
        return danger_code;
    }

    public void setDanger_code(String danger_code) {
        this.danger_code = danger_code;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }
}
