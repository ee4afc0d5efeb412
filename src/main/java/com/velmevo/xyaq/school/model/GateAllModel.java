/*
 * Holds one attendance snapshot: a date, a class name and a list of StudentInfoModel entries.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 考勤全部数据
 */
public class GateAllModel {
    private String date;    //日期
    private String mClass;  //班级

    /**
     * Declared before the info field it returns. Java resolves fields regardless of their order in
     * the class body, so this compiles.
     */
    public List<StudentInfoModel> getInfo() { return info; }

    public void setInfo(List<StudentInfoModel> info) {
        this.info = info;
    }

    private List<StudentInfoModel> info;//学生状态集合

    public GateAllModel() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }
    
}
