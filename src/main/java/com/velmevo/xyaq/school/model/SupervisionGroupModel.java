/*
 * One class stands for several node kinds in a tree. Groups hold their items in childitem, and
 * items hold their hazards in dangerarr, each list element being this same class. An instance uses
 * only the fields for its own kind and leaves the rest null. The exceptions are status and degree,
 * which start with non-null defaults that the setters never replace with null. It is Serializable,
 * so lists of it can be put into a Bundle whole.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 督查检查项。同一个类用于三处：检查项分组（item_title + childitem），
 * 分组下的检查项（item_id、status、degree、dangerarr），检查项下的隐患（danger_id、danger_code、create_user），
 * 以及流水记录（status_msg、create_time）。
 * 可序列化，流水记录作为 Bundle 的 "list" 传给 SupervisionDetailActivity。
 */
public class SupervisionGroupModel implements Serializable {

    private String item_id;
    private String item_title;
    /**
     * "1" 合格，"0" 不合格（未勾选）
     */
    private String status = "0";
    /**
     * 本地上报的隐患提示，接口不返回；非空表示本条已记下隐患
     */
    private String degree = "";
    /**
     * Both lists stay null when absent, so code that walks from groups to items to hazards must
     * check each level.
     */
    private List<SupervisionGroupModel> childitem;
    private List<SupervisionGroupModel> dangerarr;

    private String danger_id;
    private String danger_code;
    private String create_user;

    private String status_msg;
    private String create_time;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Null maps to "0", so an item with no status reads as not qualified and a string compare
        // on it never meets null.
        this.status = status == null ? "0" : status;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        // Null maps to "", which keeps the rule that an empty degree means no hazard was recorded;
        // for example, setDegree(null) leaves degree.isEmpty() true.
        this.degree = degree == null ? "" : degree;
    }

    public List<SupervisionGroupModel> getChilditem() {
        return childitem;
    }

    public void setChilditem(List<SupervisionGroupModel> childitem) {
        this.childitem = childitem;
    }

    public List<SupervisionGroupModel> getDangerarr() {
        return dangerarr;
    }

    public void setDangerarr(List<SupervisionGroupModel> dangerarr) {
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

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
