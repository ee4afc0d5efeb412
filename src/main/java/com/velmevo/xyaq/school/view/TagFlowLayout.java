/*
 * Builds one child per TagAdapter item and tracks selection as a set of item positions shared by
 * all click listeners. setAdapter seeds the set from the adapter's pre-checked list and builds the
 * children. A data change rebuilds the children but keeps the set, so selections follow positions
 * rather than items. Each child's selected state mirrors the set.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velmevo.xyaq.school.adapter.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：由 TagAdapter 提供标签，点击切换选中（View 的 selected 状态）；
 * setEnabled(false) 后只显示，不能再切换
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Holds positions, not views, so it may contain positions with no child after a data change or
     * setSelectedLists.
     */
    private Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registers this layout so the adapter's data-change notification reaches onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        mSelectedView.addAll(adapter.getPreCheckedList());
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        // Views are rebuilt from scratch on each call; the old children and their listeners were
        // removed just before.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setSelected(mSelectedView.contains(i));
            tagView.setOnClickListener(v -> {
                if (!isEnabled()) {
                    return;
                }
                // A click toggles the position in the set and the clicked view together, e.g. a
                // selected position 2 becomes unselected.
                if (mSelectedView.contains(position)) {
                    mSelectedView.remove(position);
                    v.setSelected(false);
                } else {
                    mSelectedView.add(position);
                    v.setSelected(true);
                }
            });
            addView(tagView);
        }
    }

    /**
     * 当前选中的标签位置
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers can't change the layout's selection through it.
        return new HashSet<>(mSelectedView);
    }

    /**
     * 设置选中的标签位置
     */
    public void setSelectedLists(Set<Integer> selected) {
        mSelectedView.clear();
        if (selected != null) {
            mSelectedView.addAll(selected);
        }
        // Only existing children are updated; positions beyond the child count stay in the set
        // until the children are rebuilt.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
