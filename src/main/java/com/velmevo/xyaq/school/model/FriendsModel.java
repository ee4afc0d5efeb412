/*
 * A contact or group entry used in contact lists and the person picker, holding ids, name, two
 * avatar fields, title, description, time, phone and two selection markers with plain accessors.
 * Since it is Serializable, every field must stay a serializable type; at present all are String,
 * int or boolean.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 通讯录里的一个人（或一个群）。选人界面把选中的列表作为 Serializable extra 交回，故须可序列化。
 */
public class FriendsModel implements Serializable {
    private String id;//用户id(PID)或群id
    /**
     * pid is separate from id even though id may itself carry the PID, so callers must know which
     * one a given screen fills.
     */
    private String pid;
    private String name;
    private String image;//头像地址
    /**
     * image and avatarUrl both hold avatar addresses; nothing here chooses one over the other.
     */
    private String avatarUrl;
    private String content;//职称
    private String description;
    private String time;
    private String iphone;//电话
    /**
     * Selection is kept twice, by isok as 0 or 1 and by check as a boolean, and no setter keeps
     * them in step, so code reading both must update both.
     */
    private int isok;//选人界面：0 未选，1 已选
    private boolean check;//是否勾选

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIphone() {
        return iphone;
    }

    public void setIphone(String iphone) {
        this.iphone = iphone;
    }

    public int getIsok() {
        return isok;
    }

    public void setIsok(int isok) {
        this.isok = isok;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
