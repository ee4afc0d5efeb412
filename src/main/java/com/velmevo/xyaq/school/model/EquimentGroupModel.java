/*
 * One device and its check items, used as one group of an expandable list; items is stored as
 * given and stays null if never set.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 设备巡检的一台设备：设备名和它的检查项（可伸缩列表的一组）。
 */
public class EquimentGroupModel {

    private String dev_name;
    private List<EquipmentItemModel> items;

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public List<EquipmentItemModel> getItems() {
        return items;
    }

    public void setItems(List<EquipmentItemModel> items) {
        this.items = items;
    }
}
