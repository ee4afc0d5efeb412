/*
 * Serializable holder for one patrol record row, ten string fields that each start as "". Because
 * each field has a non-null default, callers can call length() or equals() on values the source
 * left out. The status field mixes display text with the single value "0", so callers must test
 * for "0" first and otherwise show the text.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 一条巡查任务记录（待巡查列表、按地点/人员的记录列表）。
 * 可序列化：列表经 Bundle 传给记录列表页。patrolStatus 为显示的状态文字（或 "0" 表示未巡查）。
 */
public class PatrolRecordChildModel implements Serializable {

    /**
     * Defaults to "", so an unset id reads as empty rather than null.
     */
    private String recordId = "";
    private String flowid = "";
    private String title = "";
    private String patrolAddress = "";
    /**
     * Kept as one preformatted string; nothing here splits it into start and end times.
     */
    private String timeRange = "";
    /**
     * Check it with "0".equals(status) before showing it, since any other value is treated as text
     * to display.
     */
    private String patrolStatus = "";
    private String patrolUser = "";
    private String patrolTime = "";
    private String patrolDate = "";
    /**
     * A string flag defaulting to "", so an unset value matches no real flag value.
     */
    private String is_valid = "";

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPatrolAddress() {
        return patrolAddress;
    }

    public void setPatrolAddress(String patrolAddress) {
        this.patrolAddress = patrolAddress;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getPatrolStatus() {
        return patrolStatus;
    }

    public void setPatrolStatus(String patrolStatus) {
        this.patrolStatus = patrolStatus;
    }

    public String getPatrolUser() {
        return patrolUser;
    }

    public void setPatrolUser(String patrolUser) {
        this.patrolUser = patrolUser;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }
}
