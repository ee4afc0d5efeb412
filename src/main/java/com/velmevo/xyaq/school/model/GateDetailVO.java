/*
 * One gate swipe: its time as text and a state where 1 and 3 mean leaving and any other value,
 * including an unset 0, means entering.
 */
package com.velmevo.xyaq.school.model;

/**
 * 一次出入校刷卡
 */
public class GateDetailVO {
    private String time;
    private int state;//gate_status:1、3出，其他进

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
