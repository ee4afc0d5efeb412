package com.velmevo.xyaq.school.model;

/**
 * 旧版考试一道题的一个选项：title 为选项字母，status 为 "1" 表示正确答案；isOK 为 1 表示被选中
 */
public class AnswerVO {

    private String answer_id;
    private String title;
    private String content;
    private String status;
    private int isOK;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsOK() {
        return isOK;
    }

    public void setIsOK(int isOK) {
        this.isOK = isOK;
    }
}
