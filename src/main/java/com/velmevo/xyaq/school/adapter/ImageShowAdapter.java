/*
 * Pages through a fixed list of ready-made views. Each page key is the view itself, added to the
 * pager at full size when shown and removed when destroyed.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 全屏看图：每页一张已建好的图片控件
 */
public class ImageShowAdapter extends PagerAdapter {

    private final List<View> views;

    public ImageShowAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // The view must have no parent at this point; addView throws IllegalStateException for a
        // child that already has one.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
