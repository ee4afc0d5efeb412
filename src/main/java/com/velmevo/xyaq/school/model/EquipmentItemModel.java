/*
 * Describes an equipment item and the Dangerarr records under it, using plain accessors and no
 * logic.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

public class EquipmentItemModel {
    /**
     * These five fields are public, so code can write them directly and bypass the setters. degree
     * alone is private and reachable only through its accessors.
     */
    public String item_id;
    public String name;
    public String item_id_str;
    public String is_check;
    /**
     * The getter hands back this same list, so adding to it changes the item's record list.
     */
    public List<Dangerarr> dangerarr;

    private String degree;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_id_str() {
        return item_id_str;
    }

    public void setItem_id_str(String item_id_str) {
        this.item_id_str = item_id_str;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public List<Dangerarr> getDangerarr() {
        return dangerarr;
    }

    public void setDangerarr(List<Dangerarr> dangerarr) {
        this.dangerarr = dangerarr;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
