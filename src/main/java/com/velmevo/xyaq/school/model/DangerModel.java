/*
 * Holds one locally saved hazard report as plain string fields, read and written only through
 * getters and setters, with no checks or conversions anywhere. Implementing Serializable lets the
 * whole record travel or be stored with its field values, so renaming or retyping a field changes
 * that serialized form. Every field is a String, including the flag and the save time, so callers
 * compare text rather than numbers.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 本地保存的待上传隐患（巡查/督查项目的隐患，存于本地数据库 danger 表）
 */
public class DangerModel implements Serializable {
    private String userId;//上报人
    private String title;//隐患标题
    private String description;//隐患描述
    private String location;//隐患地点
    private String category;//来源类别（上报页的 tag）
    /**
     * video holds a local file path while videourl holds an uploaded address; the class keeps the
     * two independently and no setter links them or clears one when the other changes.
     */
    private String video;//本地视频路径
    private String itemid;//检查项目id
    private String taskid;//任务id
    private String videourl;//已上传的视频地址
    private String leader_id;//负责人id
    private String leader_name;//负责人
    /**
     * Readers must split photo on % to get the single paths, for example "a.jpg%b.jpg" gives two
     * paths, "a.jpg" and "b.jpg".
     */
    private String photo;//图片路径，以 % 分隔
    private String lastTime;//保存时间
    private String urgency;//紧急程度
    /**
     * isaccept is text, so a check must compare it with "1" or "0" rather than a number, and it
     * stays null until set because there is no default.
     */
    private String isaccept;//是否已当场处理 1是 0否

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getIsaccept() {
        return isaccept;
    }

    public void setIsaccept(String isaccept) {
        this.isaccept = isaccept;
    }
}
