/*
 * Pairs a group name with its channel list; serializing it also serializes every listed channel,
 * which is why MonitorChildModel is Serializable too.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;
import java.io.Serializable;

/**
 * 监控分组（/api/camera/group_list 的一项）：分组名与其下的通道
 */
public class MonitorNewModel implements Serializable {
    private String group_name;
    /**
     * Null until set; the getter hands back the same list reference, so changing that list changes
     * this object.
     */
    private List<MonitorChildModel> list;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public List<MonitorChildModel> getList() {
        return list;
    }

    public void setList(List<MonitorChildModel> list) {
        this.list = list;
    }
}
