/*
 * One app group with its id, name and apps. index places the group's header in the flattened list
 * of all apps, for example a first group of 3 apps takes rows 0 to 3, so the next header is at 4.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 全部应用的分组：group_list 里的分组名(标签页)，以及 app 里每组和它的应用。
 * index 是该组标题行在展开后的全部应用列表中的位置。
 */
public class GroupName {

    private String group_id;
    private String group_name;
    private List<AllApplicationModel> app_list;
    /**
     * Nothing here computes index; it stays 0 until assigned, which is right only for the first
     * group.
     */
    private int index;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<AllApplicationModel> getApp_list() {
        return app_list;
    }

    public void setApp_list(List<AllApplicationModel> app_list) {
        this.app_list = app_list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
