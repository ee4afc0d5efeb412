/*
 * Forms a category tree in which a top-level entry lists its children in childSort, built from
 * this same class.
 */
package com.velmevo.xyaq.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类(知识库大类/小类/年级)。id 为 0 的项是列表前加的"全部"。
 */
public class SortModel implements Serializable {
    /**
     * An int, so a missing id also reads as 0 and would look like the prepended "all" entry.
     */
    private int id;
    private String name;
    /** 子分类,只有大类才有 */
    private List<SortModel> childSort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SortModel> getChildSort() {
        return childSort;
    }

    public void setChildSort(List<SortModel> childSort) {
        this.childSort = childSort;
    }
}
