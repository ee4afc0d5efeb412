/*
 * Groups alarm recipients by named group; each group holds User entries that carry a check flag
 * for selection.
 */
package com.velmevo.xyaq.school.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 接警人员的一组（组名与成员）
 */
public class UserAlarmModel {
    private String name;
    private List<User> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<User> getList() {
        return list;
    }

    public void setList(List<User> list) {
        // Null becomes a new empty list, so neither the initializer nor this setter leaves the
        // list null and loops over getList need no guard.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static class User {
        private String member_id;
        private String member_name;
        /** 1 学校接警员，2 校领导监管，3 教育局主管，4 110接警中心 */
        private String member_type = "";
        /**
         * Starts false, so every member begins unselected.
         */
        private boolean check;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_type() {
            return member_type;
        }

        public void setMember_type(String member_type) {
            // Unlike setList, this stores null as given, so the "" default is lost after a null
            // set.
            this.member_type = member_type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
