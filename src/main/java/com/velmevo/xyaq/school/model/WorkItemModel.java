/*
 * Pairs a subject id with its display name, both as text, for a choice list.
 */
package com.velmevo.xyaq.school.model;

/**
 * 布置作业时可选的科目。
 */
public class WorkItemModel {
    /** 科目id */
    private String sid;
    /** 科目名称 */
    private String subjectName;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
