/*
 * Grid adapter for sort choices. Each cell shows an item's name, and at most one position is drawn
 * as selected. The list is held by reference, so in-place changes by subclasses show on the next
 * redraw.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SortModel;

import java.util.List;

/**
 * 分类筛选格子(大类):显示名称,选中的一项高亮。
 */
public class SortParentAdapter extends BaseAdapter {

    private Context context;
    private List<SortModel> datas;
    /**
     * -1 means nothing is selected, since it matches no row.
     */
    private int selectedPosition = -1;

    public SortParentAdapter(Context context, List<SortModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSelectedPosition(int position) {
        // Only stores the position; the grid changes once the caller calls notifyDataSetChanged.
        this.selectedPosition = position;
    }

    /**
     * 当前选中的位置,没选为 -1
     */
    public int getPos() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public SortModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv_sort_name);
        tv.setText(datas.get(position).getName());
        // Selected state and colour are set on every bind, so a recycled cell never keeps its
        // previous row's highlight.
        boolean selected = position == selectedPosition;
        tv.setSelected(selected);
        tv.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.text_color));
        return convertView;
    }
}
