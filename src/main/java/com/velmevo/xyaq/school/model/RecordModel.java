/*
 * Holds one statistics group: an int type, a title, a count kept as text, and an optional list of
 * daily entries. Whether the group can expand depends only on whether childData is null, so an
 * empty list and null are different cases.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 巡查统计的一个分组：type 1 巡查月度汇总，2 日任务，3 周任务，4 月任务；
 * countGroup 为次数，childData 为按天的明细（null 表示该组不可展开）。
 */
public class RecordModel {

    /**
     * An int, so it reads 0 when the source omits it, which matches none of the four group types.
     */
    private int type;
    private String title;
    private String countGroup;
    /**
     * Check for null before iterating; an empty list still counts as expandable.
     */
    private List<ChildData> childData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountGroup() {
        return countGroup;
    }

    public void setCountGroup(String countGroup) {
        this.countGroup = countGroup;
    }

    public List<ChildData> getChildData() {
        return childData;
    }

    public void setChildData(List<ChildData> childData) {
        this.childData = childData;
    }

    /**
     * 分组下的一天：日期（yyyy-MM-dd）与当天次数
     */
    public static class ChildData {

        /**
         * Both fields start as "", so an entry missing its day or count shows empty text rather
         * than null.
         */
        private String day = "";
        private String num = "";

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
