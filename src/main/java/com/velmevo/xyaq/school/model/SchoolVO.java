/*
 * A generic id/name pair for broadcast targets, with two int flags that read as 0 when absent.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 广播条目：分区、语音、录音文件等（编号 + 名称 + 选中/播放标记）
 */
public class SchoolVO implements Serializable {
    /**
     * Text even for numeric zones, so "3" and "03" are different when compared.
     */
    private String ID;//编号（分区号、语音id、录音文件名）
    private String name;//名称
    private int isplay;//1 选中/正在播放 0 否
    /**
     * Not a second play flag; read it as a number and handle 0 separately.
     */
    private int isplay2;//分区所接的电源编号，0 为无

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsplay() {
        return isplay;
    }

    public void setIsplay(int isplay) {
        this.isplay = isplay;
    }

    public int getIsplay2() {
        return isplay2;
    }

    public void setIsplay2(int isplay2) {
        this.isplay2 = isplay2;
    }
}
