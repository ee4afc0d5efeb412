/*
 * One class serves both as a group header and as a member: a group fills group and list, a member
 * fills name, mobile and avatar, and type tells a flattened list which kind of row it is. Because
 * list holds EmePeopleVO itself, groups contain members of the same class, and serializing a group
 * also serializes every member in it.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 应急队伍：一个分组 (group + list 成员)，或一个成员 (name, mobile, avatar)
 */
public class EmePeopleVO implements Serializable {

    private String group;//分组名称
    private List<EmePeopleVO> list;//分组成员
    private String name;//姓名
    private String mobile;//手机号
    /**
     * phone sits beside mobile; a reader wanting a number has to choose which one to read, as
     * nothing here falls back from one to the other.
     */
    private String phone;//电话 (旧版详情)
    private String avatar;//头像
    private String type;//列表行类型：1 分组标题，2 成员

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<EmePeopleVO> getList() {
        return list;
    }

    public void setList(List<EmePeopleVO> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
