/*
 * Holds one record's time and elapsed time as two strings with plain accessors. Both stay null
 * until their setters run, and no format is enforced.
 */
package com.velmevo.xyaq.school.model;

/**
 * 记录
 */
public class EmeRecordVO {

    private String time;//时间
    private String usetime;//用时

    public EmeRecordVO() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }
}
