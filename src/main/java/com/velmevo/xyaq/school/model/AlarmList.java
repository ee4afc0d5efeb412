package com.velmevo.xyaq.school.model;

/**
 * 告警列表的一条：来源 1 为天眼录像告警，其余为图片告警
 */
public class AlarmList {
    public String alarm_id;
    /** 1 录像；2、3、4 及其他为图片 */
    public String source;
    public String channel_no;
    /** 监控点名称 */
    public String object_name;
    public String alarm_type;
    public String alarm_time;
    public String alarm_image;
    public AlarmVideo alarm_video = new AlarmVideo();

    /**
     * 录像：有 play_url 直接播放；否则按传送计划（总长、固定长度、片段数）播放
     */
    public static class AlarmVideo {
        public String play_url;
        public String totalLength;
        public String fixLength;
        public String partCount;
    }
}
