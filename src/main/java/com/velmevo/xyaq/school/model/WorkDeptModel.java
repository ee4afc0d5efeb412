/*
 * A plain id/name pair. When it holds a student, deptId is a card number rather than a class id,
 * so check the context before using it as a class key.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 班级(部门):id 和名称。出入校查询里也拿它存学生(卡号放在 deptId)。
 */
public class WorkDeptModel implements Serializable {
    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
