/*
 * One day's entry and exit times. day keeps the yyyy-MM-dd form, which sorts as text in date order
 * because each part is fixed width and ordered year, month, day, while day_show holds the label,
 * so changing the display never needs day touched.
 */
package com.velmevo.xyaq.school.model;

/**
 * 某天的出入校时间
 */
public class GateModel {
    private String intime;
    private String outtime;
    private String day;//yyyy-MM-dd
    private String day_show;//显示的日期

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_show() {
        return day_show;
    }

    public void setDay_show(String day_show) {
        this.day_show = day_show;
    }
}
