/*
 * Holds one student's entry and exit for a day as four strings. The times stay as the reply's
 * text, so any sorting or comparison needs a parse first.
 */
package com.velmevo.xyaq.school.model;

/**
 * 学生某天的出入校记录
 */
public class StudentInfoModel {
    /**
     * Card number kept as text, so leading zeros survive.
     */
    private String cardId;//门禁卡号
    private String name;
    private String inTime;//进校时间
    private String outTime;//出校时间

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
