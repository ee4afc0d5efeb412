/*
 * One pie slice as two strings; since count is text a chart must parse it into a number, and name
 * may need a fallback label when it is empty or "null".
 */
package com.velmevo.xyaq.school.model;

/**
 * 饼图一块：名称与数量（数量为数字文本）
 */
public class DangerPieChartModel {

    /**
     * 分类名称，可能为空或 "null"
     */
    private String name;
    /**
     * 数量
     */
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
