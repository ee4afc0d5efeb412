/*
 * Totals for one download: size, bytes done and address. Progress is complete over fileSize, for
 * example 512 of 2048 is 25 percent; with fileSize at -1 the ratio would come out negative, so
 * that case needs checking first.
 */
package com.velmevo.xyaq.school.model;

/**
 * 一次下载的总体情况:文件大小、已完成字节数。
 */
public class LoadInfo {
    /** 文件大小(字节),-1 表示取不到 */
    private int fileSize;
    /** 已下载字节数 */
    private int complete;
    /** 下载地址 */
    private String urlstring;

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getUrlstring() {
        return urlstring;
    }

    public void setUrlstring(String urlstring) {
        this.urlstring = urlstring;
    }
}
