/*
 * One category with its id, title and a list of SafetyEducationModel entries. The setter stores
 * the given list without copying it, so callers that later change that list change what getModel
 * returns.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 一个分类(或学段)及其下的条目:知识库首页和安全课堂弹窗用。
 */
public class EducationAllModel {
    /** 分类id */
    private String id;
    /** 分类名称 */
    private String title;
    /** 分类下的条目 */
    private List<SafetyEducationModel> model;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SafetyEducationModel> getModel() {
        return model;
    }

    public void setModel(List<SafetyEducationModel> model) {
        this.model = model;
    }
}
