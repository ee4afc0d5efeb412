/*
 * Holds seven int counters for a statistics view: day, report, done, undone and three insp
 * figures. Each has a plain getter and setter, and the class computes no derived values.
 */
package com.velmevo.xyaq.school.model;

public class StatisticalModel {
    /**
     * All counters default to 0, so a field that was never set looks the same as a real zero. No
     * relation between the counters, such as done plus undone equalling report, is checked here.
     */
    private int day;
    private int report;
    private int done;
    private int undone;
    private int insp;
    private int uninsp;
    private int reinsp;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getUndone() {
        return undone;
    }

    public void setUndone(int undone) {
        this.undone = undone;
    }

    public int getInsp() {
        return insp;
    }

    public void setInsp(int insp) {
        this.insp = insp;
    }

    public int getUninsp() {
        return uninsp;
    }

    public void setUninsp(int uninsp) {
        this.uninsp = uninsp;
    }

    public int getReinsp() {
        return reinsp;
    }

    public void setReinsp(int reinsp) {
        this.reinsp = reinsp;
    }
}
