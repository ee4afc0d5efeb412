/*
 * Holds the four daily punch times as strings: morning in and out, then afternoon in and out.
 * Nothing parses them or checks that am_in comes before am_out, so the order depends on the data.
 */
package com.velmevo.xyaq.school.model;

/**
 * 考勤时间（上午上下班、下午上下班）
 */
public class CardTimeModel {
    private String am_in;
    private String am_out;
    private String pm_in;
    private String pm_out;

    public String getAm_in() {
        return am_in;
    }

    public void setAm_in(String am_in) {
        this.am_in = am_in;
    }

    public String getAm_out() {
        return am_out;
    }

    public void setAm_out(String am_out) {
        this.am_out = am_out;
    }

    public String getPm_in() {
        return pm_in;
    }

    public void setPm_in(String pm_in) {
        this.pm_in = pm_in;
    }

    public String getPm_out() {
        return pm_out;
    }

    public void setPm_out(String pm_out) {
        this.pm_out = pm_out;
    }
}
