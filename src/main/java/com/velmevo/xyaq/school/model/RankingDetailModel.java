/*
 * Holds one line of a points breakdown as two strings, a type code and a score.
 */
package com.velmevo.xyaq.school.model;

/**
 * 积分明细一行：type 1~6 为各模块，其他为总分
 */
public class RankingDetailModel {

    /**
     * 模块类型
     */
    private String type;
    /**
     * 该模块积分
     */
    private String rank;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
