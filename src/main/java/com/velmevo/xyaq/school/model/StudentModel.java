/*
 * Holds one student, with id and name also exposed as public fields, so they can be read or set
 * directly as well as through the accessors.
 */
package com.velmevo.xyaq.school.model;

/**
 * 学生
 */
public class StudentModel {
    public String studentId;
    public String studentName;
    private String studentSex;
    /**
     * 人脸照片地址，空表示未上传
     */
    private String studentPhoto;
    /**
     * 选择未到校学生时是否勾选（本地用）
     */
    public boolean isCheck;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(String studentSex) {
        this.studentSex = studentSex;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    /**
     * There is no isCheck() getter, so read the public field isCheck directly. It starts false, so
     * every student begins unselected.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
