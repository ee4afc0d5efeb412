/*
 * Holds per-class course statistics as plain get/set pairs: a class name, four integer counts and
 * a list of Arr entries. No logic ties the counts together.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class CourseStatisticalModel {
    private String class_name;
    /**
     * The int counts start at 0, and nothing checks that the pass, unpass and undo counts add up
     * to student_sum, so callers must keep them consistent.
     */
    private int student_sum;
    private int pass_count;
    private int unpass_count;
    private int undo_count;
    /**
     * Stays null until setScore_arr is called, and the getter returns the same list reference that
     * was set.
     */
    private List<Arr> score_arr;

    public int getUndo_count() {
        return undo_count;
    }

    public void setUndo_count(int undo_count) {
        this.undo_count = undo_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getStudent_sum() {
        return student_sum;
    }

    public void setStudent_sum(int student_sum) {
        this.student_sum = student_sum;
    }

    public int getPass_count() {
        return pass_count;
    }

    public void setPass_count(int pass_count) {
        this.pass_count = pass_count;
    }

    public int getUnpass_count() {
        return unpass_count;
    }

    public void setUnpass_count(int unpass_count) {
        this.unpass_count = unpass_count;
    }

    public List<Arr> getScore_arr() {
        return score_arr;
    }

    public void setScore_arr(List<Arr> score_arr) {
        this.score_arr = score_arr;
    }
}
