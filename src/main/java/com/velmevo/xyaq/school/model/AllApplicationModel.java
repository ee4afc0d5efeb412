package com.velmevo.xyaq.school.model;

/**
 * 一个应用模块（首页“我的应用”、全部应用列表）。app_id 为跳转类型，"0" 为分组标题行，"100" 为本地的“更多”。
 * auth 0 无权限；is_check 0 不可选、1 可添加、2 已添加；type 为列表的视图类型（1 应用、2 分组标题）；is_new 1 为新应用。
 */
public class AllApplicationModel {

    private String app_id;
    private String name;
    private String img;
    private int auth;
    private String group;
    private String sort;
    private int is_check;
    private int type;
    private int is_new;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
