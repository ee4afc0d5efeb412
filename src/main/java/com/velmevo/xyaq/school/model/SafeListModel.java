/*
 * Carries one safety activity entry as plain strings, two of which, users and accept_name, hold
 * comma-separated lists. It is Serializable and every field is a String, so default serialization
 * covers the whole object.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 安全活动列表的一条(Constants.URL_SAFE)：link 为活动页地址，acc_path 为封面，
 * users 为可参与人id、accept_name 为已参与人姓名(均为逗号分隔)。经 Bundle 传给详情页，故可序列化
 */
public class SafeListModel implements Serializable {

    private String id;
    private String name;
    private String content;
    private String link;
    private String create_username;
    private String created_at;
    private String acc_path;
    /**
     * Holds names while users holds ids, so the two lists use different keys and should not be
     * matched element by element.
     */
    private String accept_name;
    /**
     * Comma-separated ids. Testing whether one id is present needs a split, because a substring
     * test would match "1" inside "12".
     */
    private String users;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreate_username() {
        return create_username;
    }

    public void setCreate_username(String create_username) {
        this.create_username = create_username;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAcc_path() {
        return acc_path;
    }

    public void setAcc_path(String acc_path) {
        this.acc_path = acc_path;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
