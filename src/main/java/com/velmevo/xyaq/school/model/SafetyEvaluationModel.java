/*
 * Describes one test paper with its time window as text and two int flags. Because the flags are
 * ints, a missing value reads as 0, which means not yet taken for isPass and not submitted for
 * isSaveTest.
 */
package com.velmevo.xyaq.school.model;

/**
 * 新版安全测评的一张试卷：isPass 0 未测评、1 通过、2 未通过；isSaveTest 为 1 时已交卷(只能查看)。
 * begin_time/end_time 为空表示不限
 */
public class SafetyEvaluationModel {

    private String evaluating_id;
    private String evaluating_name;
    private String begin_time;
    private String end_time;
    /**
     * Three states, not a boolean: 2 is a fail, so a check such as isPass != 0 would count failed
     * papers as passed.
     */
    private int isPass;
    private int isSaveTest;

    public String getEvaluating_id() {
        return evaluating_id;
    }

    public void setEvaluating_id(String evaluating_id) {
        this.evaluating_id = evaluating_id;
    }

    public String getEvaluating_name() {
        return evaluating_name;
    }

    public void setEvaluating_name(String evaluating_name) {
        this.evaluating_name = evaluating_name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getIsSaveTest() {
        return isSaveTest;
    }

    public void setIsSaveTest(int isSaveTest) {
        this.isSaveTest = isSaveTest;
    }
}
