/*
 * Carries one visitor registration: who came, how to reach them, their company, when they came,
 * how many people came, whom to notify, the purpose and a screenshot address, plus ids linking the
 * record to an account and a user. The class is Serializable and every field is a String, so the
 * whole record can be passed on as one object, and nothing is parsed or checked here.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

public class VisitorVO implements Serializable {
    /** 访客id */
    private String visitor_id;
    /**
     * account_id and userId are separate fields, so a record can carry both, and neither is
     * derived from the other.
     */
    private String account_id;
    /**
     * charge_name is a plain string kept alongside noticeUser. This class enforces no link between
     * the two.
     */
    private String charge_name;
    /** 访客名称 */
    private String username;
    /** 访客联系方式 */
    private String iphone;
    /** 访客单位 */
    private String company;
    /** 访客时间 */
    private String begintime;
    /** 访客人数 */
    private String peplenum;
    /** 通知人员 */
    private String noticeUser;
    /** userId */
    private String userId;
    /** 访客目的 */
    private String goal;
    /** 截屏 */
    private String img_url;

    public String getCharge_name() {
        return charge_name;
    }

    public void setCharge_name(String charge_name) {
        this.charge_name = charge_name;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getNoticeUser() {
        return noticeUser;
    }

    public void setNoticeUser(String noticeUser) {
        this.noticeUser = noticeUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    /**
     * Returns the head count as stored text without parsing it. Passing an empty or null value to
     * Integer.parseInt throws NumberFormatException.
     */
    public String getPeplenum() {
        return peplenum;
    }

    public void setPeplenum(String peplenum) {
        this.peplenum = peplenum;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
