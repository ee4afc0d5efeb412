/*
 * Holds three display strings for one drill item with plain getters and setters and no defaults.
 */
package com.velmevo.xyaq.school.model;

/**
 * 演练器材 (各字段已带"器材名称:"等前缀)
 */
public class QiCaiVO {

    /**
     * Whatever text is set here is returned unchanged; nothing adds or strips a prefix.
     */
    private String name;//名称
    private String num;//数量
    private String loc;//位置

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }
}
