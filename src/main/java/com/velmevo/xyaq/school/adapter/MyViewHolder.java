/*
 * Pairs one inflated row layout with a cache of its child views. get() either inflates a new row
 * and tags its root with the holder, or reads the holder back from a recycled row's tag. getView
 * fills the cache on the first lookup of each id.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 使用的通用 ViewHolder：缓存 item 布局中按 id 查到的控件，随 convertView 复用
 */
public class MyViewHolder {

    private final SparseArray<View> views;
    private final View convertView;
    private int position;

    private MyViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        this.position = position;
        // With attachToRoot false, the adapter returns the row and the list adds it itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get() reads back on reuse.
        this.convertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取出其中缓存的 holder 并更新行号
     */
    public static MyViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new MyViewHolder(context, parent, layoutId, position);
        }
        // Assumes the recycled view was made here; any other tag fails the cast.
        MyViewHolder holder = (MyViewHolder) convertView.getTag();
        // Only the position changes on reuse; the cached child views stay valid because the layout
        // is the same.
        holder.position = position;
        return holder;
    }

    /**
     * 按 id 取 item 布局中的控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id gives null. The null is stored but looked up again next time, since the
            // cache test is for null.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 给 TextView 设置文字，可链式调用
     */
    public MyViewHolder setText(int viewId, String text) {
        // Throws if the id is missing from the layout or is not a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
