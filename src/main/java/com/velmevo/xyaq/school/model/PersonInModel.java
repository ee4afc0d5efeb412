/*
 * Holds one entry of eight string fields with plain getters and setters. Nothing is parsed,
 * checked or derived.
 */
package com.velmevo.xyaq.school.model;

public class PersonInModel {
    private String data_type;
    /**
     * flow_id and insp_id are separate identifier strings, so setting one never touches the other.
     */
    private String flow_id;
    private String insp_id;
    private String insp_name;
    private String user_name;
    /**
     * check_time is text, so ordering entries by it works only as string comparison unless the
     * caller parses it.
     */
    private String check_time;
    /**
     * is_valid is a string, not a boolean. Null, empty and other values are all possible, and the
     * reader must handle each.
     */
    private String is_valid;
    private String do_user;

    public String getDo_user() {
        return do_user;
    }

    public void setDo_user(String do_user) {
        this.do_user = do_user;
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

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getInsp_id() {
        return insp_id;
    }

    public void setInsp_id(String insp_id) {
        this.insp_id = insp_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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
}
