/*
 * Mutable data holder for the payload of a login result, which LoginContract.Model.login returns
 * wrapped in a Result. It carries the account's identity and contact strings, a set of integer and
 * string settings, and two lists of video entries, and it declares four nested holder classes. No
 * method does more than read or write its own field. Each value is exactly what the last setter
 * stored, and nothing is checked or converted.
 */
package com.velmevo.xyaq.school.bean;

import java.util.List;

public class LoginBean {

    /**
     * Ids such as PID, AccountID and DepartmentID are kept as Strings, so any numeric use needs an
     * explicit parse by the caller.
     */
    private String PID;
    private String AccountID;
    /**
     * Both date-named fields, LoginDate and app_login_date, are stored as raw Strings, and nothing
     * here parses or validates their format.
     */
    private String LoginDate;
    /**
     * isLead and is_admin are Strings, not booleans, so a flag test must compare text. An unset
     * value is null rather than false.
     */
    private String isLead;
    private String LoginName;
    private String email;
    /**
     * area_code, phone and iphone are three separate Strings, and nothing here combines the area
     * code with either number.
     */
    private String area_code;
    private String phone;
    private String iphone;
    private String UserName;
    private String job;
    private String sex;
    private String avatar;
    private String AccountName;
    private String DepartmentID;
    private String ent_type;
    private String app_mac;
    private String app_login_date;
    private String is_admin;
    private String vender;
    private String ty_open;
    /**
     * video_url and video are single Strings kept alongside the two video lists. Setting one does
     * not change the others.
     */
    private String video_url;
    private String video;
    private String sign;
    /**
     * The int fields (dropStatus, insp_pic_upload, insp_nfc, change_password, commit_password and
     * the two verify fields) hold 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    private int dropStatus;
    /**
     * dropUrl and dropImg are plain Strings beside the int dropStatus. This class does not tie the
     * three together, so each can be set independently.
     */
    private String dropUrl;
    private String dropImg;
    /**
     * autharr is stored as one String, and nothing here splits it into parts.
     */
    private String autharr;
    private int insp_pic_upload;
    private int insp_nfc;
    /**
     * token is held as a plain String with no validation here, so a reader gets exactly what was
     * set.
     */
    private String token;
    private int change_password;
    private int commit_password;
    private int danger_moudle_verify;
    private int safe_accident_moudle_verify;
    /**
     * must_up_danger is a String while the fields just above it are ints, so it needs a text
     * comparison rather than a numeric one.
     */
    private String must_up_danger;
    /**
     * Both video lists are null until set. The getters hand back the stored list itself, so
     * changes made through a returned list show up in this bean.
     */
    private List<VideosBean> videos;
    private List<Video1Bean> video1;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAccountID() {
        return AccountID;
    }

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

    public int getDropStatus() {
        return dropStatus;
    }

    public void setDropStatus(int dropStatus) {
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

    public int getInsp_pic_upload() {
        return insp_pic_upload;
    }

    public void setInsp_pic_upload(int insp_pic_upload) {
        this.insp_pic_upload = insp_pic_upload;
    }

    public int getInsp_nfc() {
        return insp_nfc;
    }

    public void setInsp_nfc(int insp_nfc) {
        this.insp_nfc = insp_nfc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChange_password() {
        return change_password;
    }

    public void setChange_password(int change_password) {
        this.change_password = change_password;
    }

    public int getCommit_password() {
        return commit_password;
    }

    public void setCommit_password(int commit_password) {
        this.commit_password = commit_password;
    }

    public int getDanger_moudle_verify() {
        return danger_moudle_verify;
    }

    public void setDanger_moudle_verify(int danger_moudle_verify) {
        this.danger_moudle_verify = danger_moudle_verify;
    }

    public int getSafe_accident_moudle_verify() {
        return safe_accident_moudle_verify;
    }

    public void setSafe_accident_moudle_verify(int safe_accident_moudle_verify) {
        this.safe_accident_moudle_verify = safe_accident_moudle_verify;
    }

    public String getMust_up_danger() {
        return must_up_danger;
    }

    public void setMust_up_danger(String must_up_danger) {
        this.must_up_danger = must_up_danger;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<Video1Bean> getVideo1() {
        return video1;
    }

    public void setVideo1(List<Video1Bean> video1) {
        this.video1 = video1;
    }

    /**
     * One entry of the videos list: a video_num and video_name pair, both Strings.
     */
    public static class VideosBean {

        private String video_num;
        private String video_name;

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
     * Element type of video1. Its fields match VideosBean's, but as a separate class a list of one
     * cannot be assigned to a list of the other without copying.
     */
    public static class Video1Bean {

        private String video_num;
        private String video_name;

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
     * Holds one image string per platform. LoginContract.Model.loginImage returns this nested
     * type, not the top-level LoginImageBean of the same shape.
     */
    public static class LoginImage {

        private String ios_img;
        private String android_img;

        public String getIos_img() {
            return ios_img;
        }

        public void setIos_img(String ios_img) {
            this.ios_img = ios_img;
        }

        public String getAndroid_img() {
            return android_img;
        }

        public void setAndroid_img(String android_img) {
            this.android_img = android_img;
        }
    }

    /**
     * Same fields as the top-level LoginAccountBean except type, yet
     * LoginContract.Model.loginAccount returns LoginAccountBean, not this class.
     */
    public static class LoginAccount {

        private String UserName;
        private String LoginName;
        private String PID;
        private String AccountName;

        public String getPID() {
            return PID;
        }

        public void setPID(String PID) {
            this.PID = PID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String AccountName) {
            this.AccountName = AccountName;
        }
    }
}
