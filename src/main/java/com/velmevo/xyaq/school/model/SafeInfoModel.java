/*
 * Plain data holder that groups, for one item, a list of image entries, a list of comment entries,
 * two URL strings and two text fields. Every field is private and reached through a getter and
 * setter. None is initialized, so lists that are never set come back as null.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class SafeInfoModel {

    /**
     * The elements are SafeImageModel and SafeModel instances respectively. Callers must
     * null-check these lists before iterating.
     */
    private List<SafeImageModel> image;
    private List<SafeModel> comment;
    private String fileUrl;
    private String questionUrl;
    private String question_title;
    private String task_file_name;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getTask_file_name() {
        return task_file_name;
    }

    public void setTask_file_name(String task_file_name) {
        this.task_file_name = task_file_name;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public List<SafeImageModel> getImage() {
        return image;
    }

    public void setImage(List<SafeImageModel> image) {
        this.image = image;
    }

    public List<SafeModel> getComment() {
        return comment;
    }

    public void setComment(List<SafeModel> comment) {
        this.comment = comment;
    }
}
