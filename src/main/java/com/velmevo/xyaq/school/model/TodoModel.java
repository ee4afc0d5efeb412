/*
 * Wraps one to-do entry: the outer object carries the category and any supervision task data, and
 * backlog_info holds the item details. check and show are local selection state with no
 * counterpart in the reply. Both classes are Serializable, so an entry can be passed whole with
 * its detail.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;

/**
 * 一条待办事项
 */
public class TodoModel implements Serializable {
    /**
     * Text codes compared as strings; the listed values are not all of them, so unknown codes need
     * a default branch.
     */
    private String type;//1 督导 3 隐患 7 巡查 …
    private String task_title;//督导任务名
    private String supervision_task_id;
    /**
     * Nothing assigns a default, so this is null when the reply has no detail object; guard it
     * before calling its getters.
     */
    private BacklogInfo backlog_info;
    /**
     * Both flags default to false, so a new entry is unselected and shows no selection box.
     */
    private boolean check;//编辑时是否选中（本地状态）
    private boolean show;//是否显示选择框（本地状态）

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public BacklogInfo getBacklog_info() {
        return backlog_info;
    }

    public void setBacklog_info(BacklogInfo backlog_info) {
        this.backlog_info = backlog_info;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * 待办详情
     */
    public static class BacklogInfo implements Serializable {
        private String id;//业务 id
        /**
         * Separate from the outer type field, so the two can differ; code should be clear about
         * which one it reads.
         */
        private String type;//待办类型
        /**
         * Text, so compare it with "0" and not with an int.
         */
        private String is_leader;//督导：0 检查人
        private String className;//分类名
        private String typeName;//标题
        private String time;
        private String imgPath;//图标地址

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

        public String getIs_leader() {
            return is_leader;
        }

        public void setIs_leader(String is_leader) {
            this.is_leader = is_leader;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
