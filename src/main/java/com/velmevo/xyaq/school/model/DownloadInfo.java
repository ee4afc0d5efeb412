/*
 * Records one thread's byte range of a resumable download together with how much of that range is
 * done, the file address, the save path and a whole-file state. It is filled either field by field
 * or through the six-argument constructor.
 */
package com.velmevo.xyaq.school.model;

/**
 * 一个下载线程负责的一段(断点续传用),存在 AppDao 的表里;
 * state 为 1 表示整个文件已下完,path 是保存位置。
 */
public class DownloadInfo {
    private int threadId;
    private int startPos;
    private int endPos;
    /**
     * Positions and this count are ints, so ranges and sizes are limited to the int range, roughly
     * 2 GB.
     */
    private int compeleteSize;
    private String url;
    private String path;
    private int state;

    /**
     * Leaves every int at 0 and both strings null, so a record filled field by field starts with
     * state 0 until setState is called.
     */
    public DownloadInfo() {
    }

    /**
     * Sets every field except state, which stays 0, so a record built here is not marked as a
     * finished file.
     */
    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url, String path) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
        this.path = path;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
