/*
 * Holds the user and session data filled at login: identity, contact, account and department
 * fields, several string flags, a token, and two lists of VideosBean entries. Every value is a
 * String except the two lists, and each field sits behind a plain getter and setter. Nothing is
 * validated or derived, so a field reads null until a parser or caller sets it. The class has no
 * behaviour of its own; consumers read the fields they need after the object is filled.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class LoginModel {
    /**
     * Identifier fields such as PID, AccountID and DepartmentID are strings, so compare them with
     * equals. Leading zeros or non-numeric text survive exactly as sent.
     */
    private String PID;
    /**
     * server_id sits beside PID and AccountID, but no method relates them; each is read and
     * written on its own.
     */
    private String server_id;
    private String avatar;
    private String AccountID;
    /**
     * LoginDate and app_login_date are plain strings. No date is parsed, so comparing or sorting
     * them works only as text.
     */
    private String LoginDate;
    private String isLead;
    private String LoginName;
    private String email;
    private String area_code;
    /**
     * phone and iphone are separate fields with independent setters, so setting one never fills
     * the other.
     */
    private String phone;
    private String iphone;
    private String UserName;
    private String job;
    private String sex;
    private String AccountName;
    private String DepartmentID;
    /**
     * From here down, many fields look like switches or settings but are all strings. Test them by
     * string comparison, and treat null as its own case, since nothing assigns a default.
     */
    private String ent_type;
    private String app_mac;
    private String app_login_date;
    private String is_admin;
    private String vender;
    private String ty_open;
    private String video_url;
    private String token;
    private String video;
    private String sign;
    private String dropStatus;
    private String dropUrl;
    private String dropImg;
    private String autharr;
    private String insp_pic_upload;
    private String insp_nfc;
    private String change_password;
    private String commit_password;
    private String danger_moudle_verify;
    private String safe_accident_moudle_verify;
    private String user_img;
    private String is_new_evaluation;//1 新评价 0 原有评价
    private String must_up_danger;

    public String getIs_new_evaluation() {
        return is_new_evaluation;
    }

    public void setIs_new_evaluation(String is_new_evaluation) {
        this.is_new_evaluation = is_new_evaluation;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    /**
     * Static nested type for the entries in videos and video1. It can be built without a
     * LoginModel instance and carries two strings.
     */
    public static class VideosBean {
        /**
         * video_name : 返回来的视频名称
         * video_num :99_1
         */

        private String video_name;
        /**
         * video_num is text, so a value in the form the note above shows stays a single string;
         * splitting it is up to the reader.
         */
        private String video_num;

        public String getVideo_num() {
            return video_num;
        }

        public void setVideo_num(String video_num) {
            this.video_num = video_num;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }
    }

    /**
     * videos and video1 are public and also have accessors, so they can be written directly as
     * well as through the setters. Both hold the same element type and are independent lists.
     */
    public List<VideosBean> videos;

    public List<VideosBean> video1;
    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<VideosBean> getVideo1() {
        return video1;
    }

    public void setVideo1(List<VideosBean> video1) {
        this.video1 = video1;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }


    /**
     * The explicit no-argument constructor leaves every field null and lets reflection-based
     * parsers create an instance before calling the setters.
     */
    public LoginModel() {
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAccountID() {
        return AccountID;
    }

    /**
     * When a parameter has the same name as the field it fills, as here, the this prefix is
     * required; without it the assignment would only rewrite the parameter.
     */
    public void setAccountID(String AccountID) {
        this.AccountID = AccountID;
    }

    public String getLoginDate() {
        return LoginDate;
    }

    public void setLoginDate(String LoginDate) {
        this.LoginDate = LoginDate;
    }

    public String getIsLead() {
        return isLead;
    }

    public void setIsLead(String isLead) {
        this.isLead = isLead;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String DepartmentID) {
        this.DepartmentID = DepartmentID;
    }

    public String getEnt_type() {
        return ent_type;
    }

    public void setEnt_type(String ent_type) {
        this.ent_type = ent_type;
    }

    public String getApp_mac() {
        return app_mac;
    }

    public void setApp_mac(String app_mac) {
        this.app_mac = app_mac;
    }

    public String getApp_login_date() {
        return app_login_date;
    }

    public void setApp_login_date(String app_login_date) {
        this.app_login_date = app_login_date;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getTy_open() {
        return ty_open;
    }

    public void setTy_open(String ty_open) {
        this.ty_open = ty_open;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDropStatus() {
        return dropStatus;
    }

    public void setDropStatus(String dropStatus) {
        this.dropStatus = dropStatus;
    }

    public String getDropUrl() {
        return dropUrl;
    }

    public void setDropUrl(String dropUrl) {
        this.dropUrl = dropUrl;
    }

    public String getDropImg() {
        return dropImg;
    }

    public void setDropImg(String dropImg) {
        this.dropImg = dropImg;
    }

    public String getAutharr() {
        return autharr;
    }

    public void setAutharr(String autharr) {
        this.autharr = autharr;
    }

    public String getInsp_pic_upload() {
        return insp_pic_upload;
    }

    public void setInsp_pic_upload(String insp_pic_upload) {
        this.insp_pic_upload = insp_pic_upload;
    }

    public String getInsp_nfc() {
        return insp_nfc;
    }

    public void setInsp_nfc(String insp_nfc) {
        this.insp_nfc = insp_nfc;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the value as given; nothing here trims, checks or expires it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getChange_password() {
        return change_password;
    }

    /**
     * change_password and commit_password are independent strings, so setting one leaves the other
     * unchanged.
     */
    public void setChange_password(String change_password) {
        this.change_password = change_password;
    }

    public String getCommit_password() {
        return commit_password;
    }

    public void setCommit_password(String commit_password) {
        this.commit_password = commit_password;
    }

    public String getDanger_moudle_verify() {
        return danger_moudle_verify;
    }

    /**
     * danger_moudle_verify and safe_accident_moudle_verify are separate strings with no link
     * between them.
     */
    public void setDanger_moudle_verify(String danger_moudle_verify) {
        this.danger_moudle_verify = danger_moudle_verify;
    }

    public String getSafe_accident_moudle_verify() {
        return safe_accident_moudle_verify;
    }

    public void setSafe_accident_moudle_verify(String safe_accident_moudle_verify) {
        this.safe_accident_moudle_verify = safe_accident_moudle_verify;
    }

    /**
     * The last field; like the others, it returns null until setMust_up_danger runs.
     */
    public String getMust_up_danger() {
        return must_up_danger;
    }

    public void setMust_up_danger(String must_up_danger) {
        this.must_up_danger = must_up_danger;
    }
}
