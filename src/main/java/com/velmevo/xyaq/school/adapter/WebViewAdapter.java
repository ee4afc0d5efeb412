/*
 * Supplies a ViewPager with prebuilt ProgressWebView instances taken from a list by position. The
 * adapter never creates or destroys web views itself: instantiateItem moves an existing view into
 * the pager and destroyItem only detaches it, so the list stays the owner.
 */
package com.velmevo.xyaq.school.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velmevo.xyaq.school.view.ProgressWebView;

import java.util.List;

/**
 * 每页一个 WebView 的 ViewPager 适配器 (第 i 页即 list 第 i 个)
 */
public class WebViewAdapter extends PagerAdapter {

    private List<ProgressWebView> list;

    public WebViewAdapter(List<ProgressWebView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProgressWebView web = list.get(position);
        // A View can have only one parent, and addView throws IllegalStateException if the web
        // view is still attached to an earlier container.
        if (web.getParent() != null) {
            ((ViewGroup) web.getParent()).removeView(web);
        }
        container.addView(web, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view itself is the page key, which is why isViewFromObject can compare by identity.
        return web;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching keeps the web view and its loaded page alive in the list for the next
        // instantiateItem.
        container.removeView((View) object);
    }
}
