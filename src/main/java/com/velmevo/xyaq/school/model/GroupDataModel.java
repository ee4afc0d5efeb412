/*
 * Holds a group's descriptive details as seven strings with matching getters and setters. Nothing
 * is computed or checked.
 */
package com.velmevo.xyaq.school.model;

public class GroupDataModel {
    private String groupName;       // 群组名称
    private String groupNotice;       // 群公告
    private String groupTheme;      // 类型名称
    /**
     * groupTime is a plain string. The class parses no date, so the format is whatever the setter
     * received.
     */
    private String groupTime;       // 群组创建时间
    private String groupUser;       // 创建用户
    private String groupDetail;       // 群描述
    /**
     * groupMemberCount is stored as text, so it must be parsed before any arithmetic, and
     * Integer.parseInt throws on a non-numeric value.
     */
    private String groupMemberCount;       // 群成员数量

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTheme() {
        return groupTheme;
    }

    public void setGroupTheme(String groupTheme) {
        this.groupTheme = groupTheme;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(String groupUser) {
        this.groupUser = groupUser;
    }

    public String getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(String groupDetail) {
        this.groupDetail = groupDetail;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }
}
