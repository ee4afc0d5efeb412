/*
 * Two nested levels: the top holds status and data, data holds the recommend list, and each entry
 * has a classroom id and a title. Both nested classes are static, so a parser can create them
 * without an outer instance.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 视频课件列表接口的整包回答(Gson 按字段名解析):status 为 1 时 data.recommend 是可选的课件。
 */
public class ClassModel {
    /**
     * This int is 0 when the key is missing, so only an explicit 1 marks success. Check it before
     * reading data.
     */
    private int status;
    /**
     * Null if the reply has no data object.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the key is absent, even if status is 1, so guard before iterating.
         */
        private List<RecommendBean> recommend;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        /**
         * 一个课件视频
         */
        public static class RecommendBean {
            private String classroom_id;
            private String title;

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
        }
    }
}
