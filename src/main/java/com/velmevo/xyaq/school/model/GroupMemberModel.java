/*
 * Holds one group member's profile as six strings with plain accessors.
 */
package com.velmevo.xyaq.school.model;

public class GroupMemberModel {
    private String avatar;     // 头像
    private String UserName;     // 用户名
    /**
     * is_owner is text, not a boolean, so code that asks whether a member owns the group must
     * compare strings.
     */
    private String is_owner;     // 是否群主
    private String LoginName;     // 登录名
    private String PID;     // 用户id
    private String job;     // 职务

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        // The bare assignment writes the capitalised field because the lower-case parameter does
        // not shadow it. setUserName relies on the same rule.
        LoginName = loginName;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
