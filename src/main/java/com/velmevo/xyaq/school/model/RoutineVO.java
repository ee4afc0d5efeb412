/*
 * Describes one scheduled broadcast entry. Every value is kept as the reply's text except is_play,
 * which is an int. The list fields progids and area_ids each pack several ids into one
 * comma-separated string, so a caller must split them. paly holds separate local playback state.
 * The getters and setters pass values through with no checks.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 校园作息条目（某天的一条作息广播）
 */
public class RoutineVO implements Serializable {
    private String rest_id;//作息id
    private String task_id;//广播任务id
    private String cate_type;//作息分类id
    private String title;//作息标题
    private String begin_time;//开始时间
    /**
     * Comma-separated, e.g. "12,15" names two audio resources. Nothing in this class splits or
     * checks it, so a test for one id must split first, because a substring test would find "1"
     * inside "12".
     */
    private String progids;//音频资源id，逗号分隔
    private String voice_item;//音频名称
    /**
     * Kept as text, so any arithmetic on the seconds needs a parse first, and a non-numeric value
     * fails at that parse rather than here.
     */
    private String play_time;//播放时长（秒）
    private String voice_playtime;//音频时长
    private String voice_title;//音频标题
    private String file_id;//广播主机上的文件id
    private String file_url;//音频地址
    private String area_ids;//播放分区，逗号分隔
    /**
     * An int, unlike status and paly, so a missing value reads as 0, the waiting state.
     */
    private int is_play;//1 已播报 0 待播报
    /**
     * Text "1"/"0", so compare it as a string; comparing it with an int the way is_play is read
     * will not match.
     */
    private String status;//1 启用 0 禁用
    /**
     * getPaly and setPaly follow this spelling, so renaming the field also changes their names.
     */
    private String paly;//本地：1 播放中 0 未播放

    public String getRest_id() {
        return rest_id;
    }

    public void setRest_id(String rest_id) {
        this.rest_id = rest_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getProgids() {
        return progids;
    }

    public void setProgids(String progids) {
        this.progids = progids;
    }

    public String getVoice_item() {
        return voice_item;
    }

    public void setVoice_item(String voice_item) {
        this.voice_item = voice_item;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getVoice_playtime() {
        return voice_playtime;
    }

    public void setVoice_playtime(String voice_playtime) {
        this.voice_playtime = voice_playtime;
    }

    public String getVoice_title() {
        return voice_title;
    }

    public void setVoice_title(String voice_title) {
        this.voice_title = voice_title;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getArea_ids() {
        return area_ids;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public int getIs_play() {
        return is_play;
    }

    public void setIs_play(int is_play) {
        this.is_play = is_play;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaly() {
        return paly;
    }

    public void setPaly(String paly) {
        this.paly = paly;
    }
}
