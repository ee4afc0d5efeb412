/*
 * Holds one leaderboard row as four strings; only avatar has a default, "".
 */
package com.velmevo.xyaq.school.model;

/**
 * 积分排行榜的一行
 */
public class RankingModel {
    private String userName;
    /**
     * 积分
     */
    private String rank;
    /**
     * 名次
     */
    private String top;
    /**
     * Starts as "", so an image loader gets an empty string rather than null when no avatar was
     * given.
     */
    private String avatar = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
