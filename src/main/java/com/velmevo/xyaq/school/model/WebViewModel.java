/*
 * Parses a title-bar setup reply: a status plus a list of entries keyed by index, each with text
 * and an action. It offers getters only.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 网页模块的标题栏配置：index 1 为标题，index 2 为右侧按钮（text 文字，action 点击时执行的 js）
 */
public class WebViewModel {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The index is text, so compare it with "1" and "2", not with ints.
         */
        private String index;
        private String text;
        private String action;

        public String getIndex() {
            return index;
        }

        public String getText() {
            return text;
        }

        public String getAction() {
            return action;
        }
    }
}
