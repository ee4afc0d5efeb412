/*
 * Pairs one image address with an optional link; both are plain strings with no checks.
 */
package com.velmevo.xyaq.school.model;

/**
 * 通知附带的一张图片：img 为图片地址，url 非空时点击打开的链接
 */
public class SafeImageModel {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
