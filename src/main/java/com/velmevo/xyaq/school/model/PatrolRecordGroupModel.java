/*
 * Pairs a month label with that month's records and is not Serializable itself, unlike the records
 * it holds.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 按月分组的巡查记录：组标题(月份)和该月的记录。
 */
public class PatrolRecordGroupModel {

    private String month;
    /**
     * Null until set; the getter returns the same list, so callers that change it change this
     * group.
     */
    private List<PatrolRecordChildModel> childModels;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<PatrolRecordChildModel> getChildModels() {
        return childModels;
    }

    public void setChildModels(List<PatrolRecordChildModel> childModels) {
        this.childModels = childModels;
    }
}
