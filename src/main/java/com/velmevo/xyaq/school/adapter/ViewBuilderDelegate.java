package com.velmevo.xyaq.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 创建并初始化Item视图的代理方法
 * 
 */
public interface ViewBuilderDelegate<E> {

    /**
     * 对应ListView的newView方法，创建一个新的视图，不能进行任何的内容设置，只需要返回一个新的视图
     * 
     * @param inflater
     * @param parent
     * @return
     */
    View newView(final LayoutInflater inflater, final ViewGroup parent, E data);

    /**
     * 对应ListView的bindView方法，在这里方法中获取视图的控件上绑定数据项的数据
     * 
     * @param view
     * @param position
     * @param data
     */
    void bindView(final View view, final int position, E data);

    /**
     * 此方法不用刻意重写，此方法是把释放内存的处理方法抽出来。
     * 当ListView的adapter要显示数据项的数据时，都要调用一次bindView方法，当数据量大或者说Item项中有图片的时候，
     * 必须动态加载的时候，会OOM，在这种场景下，就必须重写此方法。
     * 
     * @param view
     * @param data
     */
    void releaseView(final View view, E data);

}
