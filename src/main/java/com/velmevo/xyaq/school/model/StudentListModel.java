/*
 * Groups the students of one class under the class name. The student list starts as an empty
 * ArrayList, so a new instance can be added to without a null check.
 */
package com.velmevo.xyaq.school.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班级及其学生
 */
public class StudentListModel {
    private String className;
    /**
     * 显示用的人数说明，由列表页算出
     */
    private String classCount;
    private List<StudentModel> listStudent = new ArrayList<>();

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassCount() {
        return classCount;
    }

    public void setClassCount(String classCount) {
        this.classCount = classCount;
    }

    public List<StudentModel> getListStudent() {
        return listStudent;
    }

    public void setListStudent(List<StudentModel> listStudent) {
        // Stores the list as given, so passing null brings back the null case that the initializer
        // avoids.
        this.listStudent = listStudent;
    }
}
