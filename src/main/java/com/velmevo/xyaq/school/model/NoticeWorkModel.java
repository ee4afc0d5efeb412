/*
 * Adds a sender to NoticeNewModel, inheriting all its fields and its Serializable marker. The
 * nested FromUser must itself be Serializable for a whole instance to serialize, because it is
 * held as an ordinary field.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 一条工作提醒（同事转发的消息）：消息助手的消息，加上提醒人
 */
public class NoticeWorkModel extends NoticeNewModel {
    /**
     * Null until set; any code reading the sender's name must check this field first.
     */
    private FromUser from_user;//提醒人

    public FromUser getFrom_user() {
        return from_user;
    }

    public void setFrom_user(FromUser from_user) {
        this.from_user = from_user;
    }

    /**
     * 发起提醒的人
     */
    public static class FromUser implements Serializable {
        /**
         * Both fields are strings with no default.
         */
        private String user_id;
        private String user_name;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
