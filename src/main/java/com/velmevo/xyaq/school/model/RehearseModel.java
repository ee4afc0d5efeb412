/*
 * Holds one month's drill statistics as four strings with plain getters and setters and no
 * defaults.
 */
package com.velmevo.xyaq.school.model;

/**
 * 演练统计一个月的数据，数量均为数字文本
 */
public class RehearseModel {

    /**
     * 月份（1~12）
     */
    private String month;
    /**
     * 演练次数
     */
    private String count;
    /**
     * 参与人数
     */
    private String persons;
    /**
     * 广播播报次数
     */
    private String voices;

    /**
     * Text, so sorting rows by month as strings would put "10" before "2"; parse before sorting.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }
}
