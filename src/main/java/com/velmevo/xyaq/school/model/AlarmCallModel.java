package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 一键报警/视频报警：当前告警与房间信息、报警记录、记录详情、语音告警详情共用的数据
 */
public class AlarmCallModel {
    /** 告警 id，"0" 表示当前没有告警 */
    public String id;
    /** 当前告警的提示文字 */
    public String tips;
    /** 记录 id，查详情用 */
    public String flow_id;
    /** 告警类型：1 一键报警，2 图片/视频报警，3 视频房间 */
    public String type;
    public String type_name;
    public String create_time;
    public String address;

    /* 视频房间 */
    public String user_id;
    public String user_name;
    public String room_token;
    public String room_name;
    public String app_id;
    /** "admin" 为房主 */
    public String permission;
    /** 房间记录，每条一行 */
    public String[] room_log;

    /* 图片与视频 */
    public List<String> img_arr;
    public String video;
    public String video_img;

    /* 语音告警 */
    public String keywords;
    public String alarm_time;
    public String dev_name;
    public String voice_url;
}
