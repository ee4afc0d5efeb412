/*
 * Carries one hazard id and its rating flag to the detail screen; being Serializable lets it
 * travel whole, and an unset id reads as 0.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 打开隐患详情时传递的隐患：id 与是否已评价
 */
public class LocalDangerModel implements Serializable {
    private int id;//隐患id
    private String is_rate;//0未评价 1已评价

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIs_rate() {
        return is_rate;
    }

    public void setIs_rate(String is_rate) {
        this.is_rate = is_rate;
    }
}
