/*
 * Plain public string fields with no accessors; counts such as total and student_num need parsing
 * before any arithmetic.
 */
package com.velmevo.xyaq.school.model;

/**
 * 学生考勤：班级（class_id/class_name/total 学生总数）和考勤上报记录（id/teacher_name/student_num/subtime）共用
 */
public class StudentsAttendanceModel {
    public String id;//上报记录id
    public String class_id;
    public String class_name;
    public String teacher_name;//上报人
    public String student_num;//实到人数
    public String subtime;//上报时间
    public String total;//班级学生总数
}
