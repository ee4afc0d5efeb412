/*
 * Summarizes one position: its identifier, name and types string, plus three int counts of users,
 * total items and finished items. The fields are public and also have accessors, so they can be
 * changed either way.
 */
package com.velmevo.xyaq.school.model;

public class SchedulingModel {
    public String insp_id;
    public String position_name;
    public String types;
    public int user_num;
    /**
     * The counts default to 0 and are not checked against each other, so finish_num may exceed
     * total_num. Integer division of finish_num by a total_num of 0 throws ArithmeticException.
     */
    public int total_num;
    public int finish_num;

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getFinish_num() {
        return finish_num;
    }

    public void setFinish_num(int finish_num) {
        this.finish_num = finish_num;
    }
}
