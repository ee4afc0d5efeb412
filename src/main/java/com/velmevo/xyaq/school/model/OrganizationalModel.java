/*
 * Groups one organization unit's members under a name, with a stored member count and a
 * whole-group selection flag. The class is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 组织架构中的一个分组及其成员
 */
public class OrganizationalModel {
    private String orzName;//分组名
    /**
     * Stored separately from friends, so nothing keeps it equal to friends.size(); code that adds
     * or removes members must update it too.
     */
    private int count;//成员数
    /**
     * An int with no default, so a new instance starts at 0, the unselected value.
     */
    private int isok;//整组勾选：0 未选，1 已选
    private List<FriendsModel> friends;

    public String getOrzName() {
        return orzName;
    }

    public void setOrzName(String orzName) {
        this.orzName = orzName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsok() {
        return isok;
    }

    public void setIsok(int isok) {
        this.isok = isok;
    }

    public List<FriendsModel> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendsModel> friends) {
        this.friends = friends;
    }
}
