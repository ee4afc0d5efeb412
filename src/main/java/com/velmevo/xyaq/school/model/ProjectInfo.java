/*
 * Describes one downloadable resource: five descriptive strings, an int state and a local path,
 * each with a plain getter and setter. The state and path are set independently, so code that
 * marks a resource downloaded must update both.
 */
package com.velmevo.xyaq.school.model;

/**
 * 安全课堂详情里的一份可下载资源。
 */
public class ProjectInfo {
    /** 资源id */
    private String id;
    /** 名称 */
    private String projectName;
    /** 大小说明 */
    private String projectContent;
    /** 上传时间 */
    private String projectUploadTime;
    /** 文件地址 */
    private String projectUrl;
    /** 1 已下载 */
    private int state;
    /** 已下载文件的本地路径 */
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public String getProjectUploadTime() {
        return projectUploadTime;
    }

    public void setProjectUploadTime(String projectUploadTime) {
        this.projectUploadTime = projectUploadTime;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    /**
     * An int that starts at 0, so a fresh or unset resource reads as not downloaded.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null until set; a non-null value does not show here that the file still exists on disk.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
