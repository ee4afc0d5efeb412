/*
 * Adapter base for list-style views. getView gets a holder from MyViewHolder, reusing the one
 * stored on a recycled row, then hands it and the row's item to the subclass's convert. The list
 * is held by reference, never copied.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器：子类只需在 convert() 中把一条数据填进 MyViewHolder。
 * 持有调用者传入的列表本身，调用者改动列表后 notifyDataSetChanged() 即可刷新。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    private final List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as ID, so IDs do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created or reused before convert, so convert always sees a holder whose
        // position is this row.
        MyViewHolder holder = MyViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * 把 item 的内容绑定到 holder 的控件上；holder.getPosition() 为当前行号
     */
    public abstract void convert(MyViewHolder holder, T item);
}
