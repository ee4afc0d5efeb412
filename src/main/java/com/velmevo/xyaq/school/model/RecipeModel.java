/*
 * Holds one meal slot as a label and a list of dish names.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 菜谱中的一个餐次：餐次名称与菜名
 */
public class RecipeModel {

    private String type;//餐次：早餐、午餐、晚餐
    /**
     * A list rather than one string, and null until set, so callers must check it before
     * iterating.
     */
    private List<String> name;//菜名

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }
}
