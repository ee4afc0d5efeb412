/*
 * Response of a face search: an error code and message, plus a result holding candidate users. All
 * three nested levels are Serializable, so the whole response can be passed or stored as one
 * serialized object.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 人脸搜索的应答：error_code 为 0 时 result.user_list 为按相似度排的候选人（score 0~100）
 */
public class FaceSearchModel implements Serializable {

    /**
     * error_code is an int, so an absent value reads as 0, the same as success; check result for
     * null before reading user_list.
     */
    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private List<UserListBean> user_list;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public static class UserListBean implements Serializable {
            private String group_id;
            private String user_id;
            /**
             * score is a double on the 0 to 100 scale, so a cut-off compares directly, for example
             * with 80 a score of 85.5 passes and 79.9 does not.
             */
            private double score;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }
    }
}
