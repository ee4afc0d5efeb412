/*
 * Serializable holder for one participant, five string fields each starting as "". The defaults
 * spare callers a null check on fields the source never set, while a direct setter call with null
 * still stores null.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 参与巡查的人员（/api/patrol/monthStat 的 people、/Api/inspectionew/peoplename 的 people）。
 * 可序列化：整个列表经 Bundle 传给搜索页。
 */
public class PatrolPeopleModel implements Serializable {

    /**
     * Every field starts as "", so getters return "" rather than null when the field was never
     * set.
     */
    private String user_id = "";
    private String name = "";
    private String job = "";
    private String avatar = "";
    /**
     * Serialized along with the other fields when the list is passed on, so it must stay a
     * serializable type.
     */
    private String flow_id = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }
}
