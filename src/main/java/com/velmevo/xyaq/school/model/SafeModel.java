/*
 * Models a comment and its replies as a recursive tree. child holds SafeModel entries of the same
 * shape, so a reply can carry its own child list.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 活动的一条评论：id 为评论id(回复时作为 to_safeactivity_pinglun_id 发送)，
 * child 为对这条评论的回复(同样结构，to_username 为被回复人)
 */
public class SafeModel {

    private String id;
    private String user_id;
    private String username;
    private String headimg;
    private String content;
    private String create_time;
    /**
     * Per the class rule this is only meaningful on entries inside child, so code rendering
     * top-level comments should not rely on it.
     */
    private String to_username;
    /**
     * No default list is assigned, so this stays null when the reply has no child key; guard it
     * before iterating.
     */
    private List<SafeModel> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTo_username() {
        return to_username;
    }

    public void setTo_username(String to_username) {
        this.to_username = to_username;
    }

    public List<SafeModel> getChild() {
        return child;
    }

    public void setChild(List<SafeModel> child) {
        this.child = child;
    }
}
