/*
 * Home page data in one object: logo, a banner switch, three slogans, and lists of activities,
 * rankings, apps, news and notices. Activities, rankings and notices use nested row classes
 * declared here, while apps and news reuse AllApplicationModel and SafetyEducationModel. The
 * object has no logic; a screen reads each part on its own and can show or hide it independently,
 * and any list stays null when never set.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 首页接口(/api/user/indexv5)的 data：学校Logo、轮播活动、排名、提示语、应用列表、安全教育和通知公告。
 */
public class MainModel {

    private String logo;
    /**
     * show_banner is an int, so an absent value reads as 0; what each value means is left to the
     * reader, not fixed here.
     */
    private int show_banner;
    /**
     * The three slogans are independent strings, one per section, and any of them may be null or
     * empty.
     */
    private String inspection_slogan;
    private String danger_slogan;
    private String accompany_slogn;
    private List<ActivityInfoBean> activity_info;
    /**
     * rank_info is a list; each entry pairs a rank text with a remark.
     */
    private List<RankInfoBean> rank_info;
    private List<AllApplicationModel> app;
    private List<SafetyEducationModel> news_list;
    /**
     * notice_list is stored as given, without a copy, so changing the passed list changes what the
     * getter returns.
     */
    private List<NoticeListBean> notice_list;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(int show_banner) {
        this.show_banner = show_banner;
    }

    public String getInspection_slogan() {
        return inspection_slogan;
    }

    public void setInspection_slogan(String inspection_slogan) {
        this.inspection_slogan = inspection_slogan;
    }

    public String getDanger_slogan() {
        return danger_slogan;
    }

    public void setDanger_slogan(String danger_slogan) {
        this.danger_slogan = danger_slogan;
    }

    public String getAccompany_slogn() {
        return accompany_slogn;
    }

    public void setAccompany_slogn(String accompany_slogn) {
        this.accompany_slogn = accompany_slogn;
    }

    public List<ActivityInfoBean> getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(List<ActivityInfoBean> activity_info) {
        this.activity_info = activity_info;
    }

    public List<RankInfoBean> getRank_info() {
        return rank_info;
    }

    public void setRank_info(List<RankInfoBean> rank_info) {
        this.rank_info = rank_info;
    }

    public List<AllApplicationModel> getApp() {
        return app;
    }

    public void setApp(List<AllApplicationModel> app) {
        this.app = app;
    }

    public List<SafetyEducationModel> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<SafetyEducationModel> news_list) {
        this.news_list = news_list;
    }

    public List<NoticeListBean> getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(List<NoticeListBean> notice_list) {
        this.notice_list = notice_list;
    }

    /** 轮播活动 */
    public static class ActivityInfoBean {
        /**
         * All four activity fields are plain strings; nothing checks that activity_url or
         * banner_img form usable addresses.
         */
        private String activity_id;
        private String activity_title;
        private String activity_url;
        private String banner_img;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }
    }

    /** 单位排名 */
    public static class RankInfoBean {
        /**
         * rank is text, so sorting by it without parsing puts "10" before "3".
         */
        private String rank;
        private String remark;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /** 通知公告 */
    public static class NoticeListBean {
        private String title;
        private String url;
        /**
         * status on a notice is text with no values defined here, so any test on it depends on
         * values agreed outside this class.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
