/*
 * Holds class attendance data as parsed by fastjson, whose JSONField annotations tie each public
 * field to its JSON key. The same type serves both as a summary with totals and as a row, because
 * list holds further StudentAttendanceDetail instances. row and col give the table size. Every
 * value, counts included, is a String, so no arithmetic happens here.
 */
package com.velmevo.xyaq.school.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class StudentAttendanceDetail {

    /**
     * Each annotation repeats its field name, so the JSON key stays fixed even if the field is
     * renamed in Java.
     */
    @JSONField(name = "col")
    public String col;//总列数
    @JSONField(name = "class_id")
    public String class_id;
    @JSONField(name = "class_name")
    public String class_name;
    @JSONField(name = "submitter")
    public String submitter;
    @JSONField(name = "subtime")
    public String subtime;
    @JSONField(name = "aleave")
    public String aleave;//原假
    @JSONField(name = "data_time")
    public String data_time;
    @JSONField(name = "good")
    public String good;
    @JSONField(name = "all_aleave_num")
    public String all_aleave_num;
    @JSONField(name = "all_sick_num")
    public String all_sick_num;
    @JSONField(name = "all_absence_num")
    public String all_absence_num;
    @JSONField(name = "date")
    public String date;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "duty")
    public String duty;
    @JSONField(name = "all_leave_num")
    public String all_leave_num;
    @JSONField(name = "tarrive")
    public String tarrive;//到校


    @JSONField(name = "attendance")
    public String attendance;//出勤
    @JSONField(name = "leave")
    public String leave;//离校
    @JSONField(name = "knumber")
    public String knumber;//考试数
    @JSONField(name = "snumber")
    public String snumber;//安检数
    @JSONField(name = "lnumber")
    public String lnumber;//勤务数
    @JSONField(name = "index")
    public String index;//序号
    @JSONField(name = "pleave")
    public String pleave;//缺勤
    @JSONField(name = "sarrive")
    public String sarrive;//实到
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "sleave")
    public String sleave;//少假
    @JSONField(name = "all_tarrive_num")
    public String all_tarrive_num;
    @JSONField(name = "remark")
    public String remark;//备注
    /**
     * Child rows reuse this class, so each child also has its own list field, which stays null
     * when the JSON has no list key.
     */
    @JSONField(name = "list")
    public List<StudentAttendanceDetail> list;
    /**
     * Stored as text, and not checked against the number of entries in list.
     */
    @JSONField(name = "row")
    public String row;//总行数
    @JSONField(name = "sremark")
    public String sremark;//事假
    @JSONField(name = "repor_num")
    public String repor_num;
    @JSONField(name = "all_sarrive_num")
    public String all_sarrive_num;
    @JSONField(name = "repor_name")
    public String repor_name;


}
