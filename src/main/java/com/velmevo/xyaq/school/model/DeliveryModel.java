/*
 * One questionnaire row held as four strings with plain accessors and no logic of its own.
 */
package com.velmevo.xyaq.school.model;

/**
 * 资料报送（问卷）列表的一行
 */
public class DeliveryModel {
    private String question_title;
    /**
     * question_url is a plain string; nothing here checks that it forms a usable address.
     */
    private String question_url;
    private String create_time;
    /**
     * "0" 未填写
     */
    private String is_commit;

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_url() {
        return question_url;
    }

    public void setQuestion_url(String question_url) {
        this.question_url = question_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIs_commit() {
        return is_commit;
    }

    public void setIs_commit(String is_commit) {
        this.is_commit = is_commit;
    }
}
