/*
 * Supplies tag views and a set of preselected positions to a flow layout. A registered listener is
 * called by setSelectedList and notifyDataChanged so the layout can rebuild its tags.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import com.velmevo.xyaq.school.view.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的适配器：每个数据一个标签 View，可预先设置选中的位置
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    /**
     * Holds positions, not items, and these are not adjusted when the data changes.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(Set<Integer> set) {
        // Copies the given set, so later changes to it have no effect; null clears the selection.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        // Returns the live set, so the caller's changes take effect without any notification.
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 数据变化后重建标签（已选中的位置保留）
     */
    public void notifyDataChanged() {
        // With no listener registered, a change does not reach any view.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
