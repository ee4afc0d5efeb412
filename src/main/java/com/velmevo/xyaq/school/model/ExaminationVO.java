/*
 * Holds one exam question: its id, type code, text, answer list, and the user's state for that
 * question.
 */
package com.velmevo.xyaq.school.model;

import java.util.ArrayList;

public class ExaminationVO {
    private String exercise_id; //序号

    private String type; //种类 1：单选 2：多选，3：判断 4，选多或单

    private String exercise; //问题

    /**
     * Declared as ArrayList rather than List, so setAnswers accepts only an ArrayList or a
     * subclass of it.
     */
    private ArrayList<AnswerVO> answers;
    /**
     * Starts at 0 and changes only through setIsRight. The class never compares myQue with answers
     * itself, so whoever calls the setter decides the value.
     */
    private int isRight = 0;
    private String myQue;

    public String getMyQue() {
        return myQue;
    }

    public void setMyQue(String myQue) {
        this.myQue = myQue;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public ExaminationVO() {
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String qid) {
        this.exercise_id = qid;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }


    public ArrayList<AnswerVO> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswerVO> answers) {
        this.answers = answers;
    }
}
