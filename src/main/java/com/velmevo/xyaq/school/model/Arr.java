/*
 * Holds one student's name and score from the homework statistics. Both are plain strings with no
 * parsing, so a numeric score must be converted by the reader.
 */
package com.velmevo.xyaq.school.model;

/**
 * 作业统计里一个学生的成绩。
 */
public class Arr {
    private String student_name;
    private String score;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
