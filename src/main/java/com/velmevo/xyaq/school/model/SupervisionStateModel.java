/*
 * Holds one school in a supervision task, with its status kept as text.
 */
package com.velmevo.xyaq.school.model;

/**
 * 督查任务中的一所学校（get_school_list 的 doing_list / finish_list / my_list）
 */
public class SupervisionStateModel {
    private String account_id;//学校机构id
    private String school_name;
    /**
     * Compare it as a string; any value other than "0", "1" or "2", such as "3", falls into the
     * finished case.
     */
    private String status;//0 未检查，1 已检查待审核，2 小组已审核，其他 督查完成

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
