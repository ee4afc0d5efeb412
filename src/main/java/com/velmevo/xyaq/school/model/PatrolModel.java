/*
 * Holds the detail of one patrol task as plain fields with direct getters and setters, and keeps
 * no checklist items of its own. btn_status is an int, so a missing value becomes 0, which is
 * neither of the two documented action states. The other fields are strings that stay null when
 * absent; hide_check in particular must be compared as text with "1".
 */
package com.velmevo.xyaq.school.model;

/**
 * 巡查/护导任务详情（/Api/Inspection/new_detail 的 data）。检查项 items 由界面自己从原始 JSON 解析。
 * btn_status：1 可提交巡查，2 可补卡；item_open 为检查项的初始勾选值；hide_check 为 "1" 时不显示勾选框。
 */
public class PatrolModel {

    private String user_id;
    private String user_name;
    /**
     * Defaults to 0 when absent, so code that switches on 1 and 2 needs a branch for any other
     * value.
     */
    private int btn_status;
    /**
     * A string, so it must be converted before being used as a checkbox's boolean state; null
     * means no value was supplied.
     */
    private String item_open;
    /**
     * Compare with "1".equals(hideCheck) so that a null value simply counts as not hidden.
     */
    private String hide_check;
    /**
     * The photos sit in three fixed slots rather than a list, so callers must check each slot
     * separately for null or empty.
     */
    private String img1;
    private String img2;
    private String img3;
    private String remark;
    /**
     * A second remark field kept apart from remark; nothing here copies or merges one into the
     * other.
     */
    private String sub_remark;
    private String position;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getBtn_status() {
        return btn_status;
    }

    public void setBtn_status(int btn_status) {
        this.btn_status = btn_status;
    }

    public String getItem_open() {
        return item_open;
    }

    public void setItem_open(String item_open) {
        this.item_open = item_open;
    }

    public String getHide_check() {
        return hide_check;
    }

    public void setHide_check(String hide_check) {
        this.hide_check = hide_check;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSub_remark() {
        return sub_remark;
    }

    public void setSub_remark(String sub_remark) {
        this.sub_remark = sub_remark;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
