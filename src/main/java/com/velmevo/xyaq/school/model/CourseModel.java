/*
 * Groups one month of homework: a month label and the list of assignments set in that month. Each
 * assignment carries its ids, title, content, creator, creation time and month. It may also hold a
 * courseware object with a file URL, an mp4 flag and a cover image. The static nested types let a
 * name-based parser fill the month, its list and each courseware in one pass. There are accessors
 * only, with no logic.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 视频课堂作业列表的一个月:static_month 形如 "2024-05",data 是这个月布置的作业。
 */
public class CourseModel {
    private String static_month;
    /**
     * Null if the key is missing. Assignments keep the order received.
     */
    private List<DataBean> data;

    public String getStatic_month() {
        return static_month;
    }

    public void setStatic_month(String static_month) {
        this.static_month = static_month;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一次作业(一节课)
     */
    public static class DataBean {
        private String hid;
        private String classroom_id;
        private String title;
        private String content;
        private String create_user;
        /**
         * Kept as raw text. No date parsing or format check happens here.
         */
        private String create_time;
        private String create_month;
        /** 课件,没有时为 null */
        private ClassroomInfoBean classroom_info;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getClassroom_id() {
            return classroom_id;
        }

        public void setClassroom_id(String classroom_id) {
            this.classroom_id = classroom_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_user() {
            return create_user;
        }

        public void setCreate_user(String create_user) {
            this.create_user = create_user;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_month() {
            return create_month;
        }

        public void setCreate_month(String create_month) {
            this.create_month = create_month;
        }

        /**
         * When no courseware is attached, this returns null, so null-check it before reading
         * file_url or cover_img.
         */
        public ClassroomInfoBean getClassroom_info() {
            return classroom_info;
        }

        public void setClassroom_info(ClassroomInfoBean classroom_info) {
            this.classroom_info = classroom_info;
        }
    }

    /**
     * 课件:文件地址、是否 mp4 视频(1 是)、封面
     */
    public static class ClassroomInfoBean {
        /**
         * Stored as given. Nothing here checks that it is a well-formed address.
         */
        private String file_url;
        /**
         * This int is 0 when the key is missing, which reads the same as "not mp4". Only 1 marks
         * an mp4 video.
         */
        private int resource_is_mp4;
        private String cover_img;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getResource_is_mp4() {
            return resource_is_mp4;
        }

        public void setResource_is_mp4(int resource_is_mp4) {
            this.resource_is_mp4 = resource_is_mp4;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }
    }
}
