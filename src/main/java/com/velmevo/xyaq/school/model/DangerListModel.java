/*
 * One row of a hazard list: reporter details, description and media, the timing of reporting,
 * assignment, handling and acceptance, the handler, the final status and the rating. Every field
 * is a String filled by name. Rows from different list endpoints share this one shape, so any
 * getter can return null when that response omits the key.
 */
package com.velmevo.xyaq.school.model;

/**
 * 隐患列表的一行（/api/dangerv2/*List 与 /api/Danger/myDanger 的 data 数组），fastjson 按字段名解析
 */
public class DangerListModel {
    private String id;//隐患id
    private String name;//上报人
    private String avatar;//上报人头像
    private String job;//上报人职称
    private String description;//隐患描述
    /**
     * There are three independent image slots. Empty ones may be null or blank, so test each one
     * before loading.
     */
    private String img;
    private String img2;
    private String img3;
    /**
     * The thumbnail and the video address are separate fields. Check video_url itself before
     * playing, not just the thumbnail.
     */
    private String video_img;//视频缩略图
    private String video_url;//视频地址
    private String reporttime;//上报时间
    /**
     * This holds an id only. The handler's display name is in acceptusername.
     */
    private String acceptpid;//被指派处理人id
    private String start_time;//指派时间
    private String typeName;//隐患类别
    /**
     * Parse this as a number of hours. The same field carries either the required time or the
     * actual duration, so what it means depends on which list produced the row.
     */
    private String do_time;//要求/实际处理时长(小时)
    private String done_time;//处理完成时间
    private String acceptusername;//处理人
    /**
     * A single field covers both end events. Status tells them apart: "6" means the time is an
     * acceptance, "5" means a cancellation.
     */
    private String accept_time;//验收/撤销时间
    /**
     * Only the two end states are noted beside this field. Other codes may appear, so a display
     * switch needs a default branch.
     */
    private String status;//5 已撤销，6 已验收
    /**
     * Anything other than "1", including null, means the row is not rated. Check this before
     * showing rate_score.
     */
    private String is_rate;//1 已评价
    /**
     * This is an integer held as text. Guard against null or non-numeric values before
     * Integer.parseInt, which throws NumberFormatException on them.
     */
    private String rate_score;//评价星级 1-5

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getReporttime() {
        return reporttime;
    }

    public void setReporttime(String reporttime) {
        this.reporttime = reporttime;
    }

    public String getAcceptpid() {
        return acceptpid;
    }

    public void setAcceptpid(String acceptpid) {
        this.acceptpid = acceptpid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDo_time() {
        return do_time;
    }

    public void setDo_time(String do_time) {
        this.do_time = do_time;
    }

    public String getDone_time() {
        return done_time;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public String getAcceptusername() {
        return acceptusername;
    }

    public void setAcceptusername(String acceptusername) {
        this.acceptusername = acceptusername;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_rate() {
        return is_rate;
    }

    public void setIs_rate(String is_rate) {
        this.is_rate = is_rate;
    }

    public String getRate_score() {
        return rate_score;
    }

    public void setRate_score(String rate_score) {
        this.rate_score = rate_score;
    }
}
