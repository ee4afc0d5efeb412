/*
 * Holds one questionnaire choice as an id and a title, both strings with no defaults.
 */
package com.velmevo.xyaq.school.model;

/**
 * 发布活动时可选的一份问卷调查
 */
public class QuestionModel {

    /**
     * A string id, so matching a chosen questionnaire must use equals.
     */
    private String question_id;
    private String question_title;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }
}
