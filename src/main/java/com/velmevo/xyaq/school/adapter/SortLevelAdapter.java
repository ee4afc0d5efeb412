/*
 * Same behaviour as SortChildAdapter, kept as a separate type for the grade list.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;

/**
 * 分类筛选格子(年级):选了小类后由 setDatas 换入年级列表。
 */
public class SortLevelAdapter extends SortChildAdapter {

    public SortLevelAdapter(Context context) {
        super(context);
    }
}
