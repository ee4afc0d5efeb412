/*
 * One class row in the gate statistics, all fields strings. A row whose id is "0" is the table
 * header, so code that totals or taps on rows should skip it.
 */
package com.velmevo.xyaq.school.model;

/**
 * 出入校统计一个班的人数；id 为 "0" 的是表头行
 */
public class GateNumModel {

    private String id;
    private String className;
    private String classTeacher;
    /**
     * 班主任电话，可为空
     */
    private String phone;
    /**
     * 已到人数
     */
    private String inNumber;
    /**
     * 未到人数
     */
    private String outNumber;

    /**
     * id is compared as text, so the header test must use "0" as a string, not the number 0.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInNumber() {
        return inNumber;
    }

    public void setInNumber(String inNumber) {
        this.inNumber = inNumber;
    }

    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }
}
