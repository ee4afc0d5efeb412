/*
 * Holds one line of a food list. Only name has a getter; id, num, type and unit can be set through
 * setters but can be read back only by direct field access.
 */
package com.velmevo.xyaq.school.model;

/**
 * 食材清单的一行（采购计划、入库）：名称、数量、类型、单位
 */
public class PlanModel {

    /**
     * An int, so it reads 0 until set.
     */
    private int id;
    private String name;
    /**
     * The quantity is text, so it keeps whatever formatting it was set with.
     */
    private String num;
    private String type;
    private String unit;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
