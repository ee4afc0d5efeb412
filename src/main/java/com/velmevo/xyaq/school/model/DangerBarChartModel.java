/*
 * One bar of a daily chart: the day of the month and its count. Both are strings, so plotting code
 * must parse them to numbers first.
 */
package com.velmevo.xyaq.school.model;

/**
 * 柱状图一天的数据（隐患、巡查按日统计）
 */
public class DangerBarChartModel {

    /**
     * 日（1~31）
     */
    private String day;
    /**
     * 当天数量，整数文本
     */
    private String count;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
