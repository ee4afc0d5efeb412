package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一条工作提醒（同事转发的消息）
 */
public class NoticeWorkModel implements Serializable {
    private String id;//消息 id（隐患等业务 id）
    private String type;//消息类型，决定点击后打开的页面
    private String icon;//图标：1 任务 2 通知 3 警告
    private String title;
    private String html;//正文（HTML）
    private String send_time;
    private String button;//按钮文字，为空时不可点击
    private String link;//网页地址
    private String is_rate;//隐患是否已评价
    private String is_leader;//督导：0 检查人
    private String task_title;//督导任务名
    private String supervision_task_id;
    private List<Content> content;//内容条目
    private FromUser from_user;//提醒人
    private boolean isplay;//报警音频是否在播放（本地状态）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIs_rate() {
        return is_rate;
    }

    public void setIs_rate(String is_rate) {
        this.is_rate = is_rate;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getSupervision_task_id() {
        return supervision_task_id;
    }

    public void setSupervision_task_id(String supervision_task_id) {
        this.supervision_task_id = supervision_task_id;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public FromUser getFrom_user() {
        return from_user;
    }

    public void setFrom_user(FromUser from_user) {
        this.from_user = from_user;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    /**
     * 内容条目：名称与值
     */
    public static class Content implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 发起提醒的人
     */
    public static class FromUser implements Serializable {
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
