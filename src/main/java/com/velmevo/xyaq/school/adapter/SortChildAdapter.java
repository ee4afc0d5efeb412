/*
 * Shows sub-category choices the same way SortParentAdapter shows top categories. The list content
 * is swapped in place, so the base class keeps reading the same list object.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;

import com.velmevo.xyaq.school.model.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选格子(小类):和大类一样显示、高亮，数据在选了大类后由 setDatas 换入。
 */
public class SortChildAdapter extends SortParentAdapter {

    private final List<SortModel> shown;

    public SortChildAdapter(Context context) {
        // The empty list is made here and passed through the private constructor, so the same
        // instance goes to super and into shown.
        this(context, new ArrayList<>());
    }

    private SortChildAdapter(Context context, List<SortModel> shown) {
        super(context, shown);
        this.shown = shown;
    }

    public void setDatas(List<SortModel> datas) {
        // Clears and refills the list the base class reads, so new data appears without a new
        // reference; null leaves it empty. Neither the selection is reset nor a redraw triggered,
        // so the caller does both.
        shown.clear();
        if (datas != null) shown.addAll(datas);
    }
}
