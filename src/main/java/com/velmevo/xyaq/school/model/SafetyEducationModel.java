/*
 * One shape is shared across several list replies, and each reply fills only the fields its JSON
 * carries. The picture and time come from image/createtime for one source and from img/created_at
 * for another, and the pair a reply does not use stays null. Readers must pick the pair that
 * matches the source or fall back from one to the other. It is Serializable and holds only String
 * fields.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 安全知识/安全新闻的一条:知识库、安全课程和新闻列表共用,字段按各自接口的 JSON 名。
 */
public class SafetyEducationModel implements Serializable {
    /** id */
    private String id;
    /** 标题 */
    private String title;
    /** 图片(知识库) */
    private String image;
    /** 图片(新闻) */
    private String img;
    /** 详情网页 */
    private String link;
    /** 发布时间(知识库) */
    private String createtime;
    /** 发布时间(新闻) */
    private String created_at;
    /** 摘要 */
    private String summary;
    /** 简介/分类名 */
    private String content;
    /** 阅读评分 0..4 */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Counterpart of getImage for the other source; expect one of the two to be null for any one
     * entry.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Text, not an int, so a score such as "3" needs parsing before it can be used as a number or
     * an index.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
