/*
 * Holds one report record as parsed from JSON. fastjson's JSONField annotations bind each
 * snake_case key to a public field, so the Java names can differ from the keys without breaking
 * parsing. The class is Serializable, so a whole record, including its image and mark lists, can
 * be passed on as one serialized object.
 */
package com.velmevo.xyaq.school.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ReportRecordList implements Serializable {
    @JSONField(name = "end_time")
    public String endTime;
    @JSONField(name = "flow_id")
    public String flowId;

    /**
     * This field keeps the key-style name, unlike its neighbours. The annotation, not the field
     * name, decides which key it reads, so renaming the field does not change parsing.
     */
    @JSONField(name = "img_arr")
    public List<String> img_arr;
    @JSONField(name = "insp_name")
    public String inspName;
    /**
     * This is a primitive int, so a missing key leaves it at 0 rather than null. inspectionStatus
     * below is a separate String key.
     */
    @JSONField(name = "insp_status")
    public int inspStatus;
    @JSONField(name = "inspection_status")
    public String inspectionStatus;
    @JSONField(name = "leader_id")
    public String leaderId;
    @JSONField(name = "leader_name")
    public String leaderName;
    @JSONField(name = "leader_phone")
    public String leaderPhone;
    @JSONField(name = "map_img")
    public String mapImg;
    @JSONField(name = "mark_list")
    public List<Location> markList;
    @JSONField(name = "remark")
    public String remark;
    @JSONField(name = "report_id")
    public String reportId;
    @JSONField(name = "report_time")
    public String reportTime;
    @JSONField(name = "start_time")
    public String startTime;
    @JSONField(name = "task_title")
    public String taskTitle;
    @JSONField(name = "time")
    public String time;
    @JSONField(name = "user_avatar")
    public String userAvatar;
    @JSONField(name = "user_id")
    public String userId;
    @JSONField(name = "user_name")
    public String userName;
    @JSONField(name = "user_phone")
    public String userPhone;

    @JSONField(name = "short_name")
    public String shortName;
}
