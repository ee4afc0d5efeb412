/*
 * Holds an entry as eight strings plus a dangerarr list of the same type, so instances can nest
 * into a tree. The accessors are plain, and nothing here walks or validates the tree.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class PatrolItemModel {
    private String danger_id;
    private String name;
    private String is_check;
    private String create_user;
    private String degree;
    private String patrolId;
    private String patrolTitle;
    private String danger_code;

    /**
     * Package-private, unlike the other fields, so same-package code can read or write it without
     * the accessors. It stays null until set, so a recursive walk must check it at each level.
     */
    List<PatrolItemModel> dangerarr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    /**
     * Returns the stored list itself, so changes to it alter this node's children directly.
     */
    public List<PatrolItemModel> getDangerarr() {
        return dangerarr;
    }

    public void setDangerarr(List<PatrolItemModel> dangerarr) {
        this.dangerarr = dangerarr;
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

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }

    public String getPatrolTitle() {
        return patrolTitle;
    }

    public void setPatrolTitle(String patrolTitle) {
        this.patrolTitle = patrolTitle;
    }

}
