/*
 * Holds one video-meeting record as seven independent string fields, each read and replaced
 * directly by its getter and setter, with no validation, defaults or derived values, so every
 * field stays null until something sets it.
 */
package com.velmevo.xyaq.school.model;

/**
 * 视频会议：列表项（msg 为显示的主题）及创建/加入后的房间信息
 */
public class MeetingModel {
    private String id;
    private String msg;
    /**
     * The accessors keep the underscore, so bean introspection on getRoom_name and setRoom_name
     * yields a property named room_name, the same as the field.
     */
    private String room_name;
    private String room_token;
    private String user_id;
    private String user_name;
    private String permission;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
