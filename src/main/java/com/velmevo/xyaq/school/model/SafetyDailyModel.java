/*
 * Holds one day's summary: the check day, a set of today_ task and danger figures, two tomorrow_
 * figures, and a num value. Every field, counts included, is a String with a plain getter and
 * setter, so the class does no parsing or checking. A caller that sums or compares these figures
 * must parse each one first.
 */
package com.velmevo.xyaq.school.model;

public class SafetyDailyModel {
    /**
     * All fields start as null, so a missing figure reaches callers as null rather than 0. Passing
     * that null straight to Integer.parseInt throws NumberFormatException.
     */
    private String check_day;
    private String today_alltask;
    private String today_task;
    private String today_untask;
    private String today_newdanger;
    private String today_undanger;
    private String today_danger;
    private String tomorrow_undanger;
    private String tomorrow_task;

    /**
     * This value stands apart from the day figures, and no code here ties it to them.
     */
    private String num;

    public String getCheck_day() {
        return check_day;
    }

    public void setCheck_day(String check_day) {
        this.check_day = check_day;
    }

    public String getToday_alltask() {
        return today_alltask;
    }

    public void setToday_alltask(String today_alltask) {
        this.today_alltask = today_alltask;
    }

    public String getToday_task() {
        return today_task;
    }

    public void setToday_task(String today_task) {
        this.today_task = today_task;
    }

    public String getToday_untask() {
        return today_untask;
    }

    public void setToday_untask(String today_untask) {
        this.today_untask = today_untask;
    }

    public String getToday_newdanger() {
        return today_newdanger;
    }

    public void setToday_newdanger(String today_newdanger) {
        this.today_newdanger = today_newdanger;
    }

    public String getToday_undanger() {
        return today_undanger;
    }

    public void setToday_undanger(String today_undanger) {
        this.today_undanger = today_undanger;
    }

    public String getToday_danger() {
        return today_danger;
    }

    public void setToday_danger(String today_danger) {
        this.today_danger = today_danger;
    }

    public String getTomorrow_undanger() {
        return tomorrow_undanger;
    }

    public void setTomorrow_undanger(String tomorrow_undanger) {
        this.tomorrow_undanger = tomorrow_undanger;
    }

    public String getTomorrow_task() {
        return tomorrow_task;
    }

    public void setTomorrow_task(String tomorrow_task) {
        this.tomorrow_task = tomorrow_task;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
