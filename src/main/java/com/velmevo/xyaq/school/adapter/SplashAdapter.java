/*
 * Guide pager over a fixed list of image views. Each view is its own page key, added when its page
 * is created and removed when destroyed.
 */
package com.velmevo.xyaq.school.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页适配器：每页一张全屏图片
 */
public class SplashAdapter extends PagerAdapter {

    private final List<ImageView> images;

    public SplashAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check matches because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = images.get(position);
        // Added without layout params, so the ImageView's own params or the container's defaults
        // apply; it must not already have a parent.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
