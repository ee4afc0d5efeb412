/*
 * Holds the list of uploaded file addresses. The list is null when absent, so check it before
 * indexing.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 图片上传的返回：上传后的文件地址，与提交的图片同序
 */
public class UploadFileModel {

    private List<String> fileUrl;

    public List<String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(List<String> fileUrl) {
        this.fileUrl = fileUrl;
    }
}
