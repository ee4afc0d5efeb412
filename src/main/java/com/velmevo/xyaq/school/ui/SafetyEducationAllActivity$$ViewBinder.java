/*
 * Connects the activity's view fields to the inflated layout and releases them again. bind looks
 * up each view by resource id on the given source and casts it to the field's type; the quoted
 * field name is the label used in the error when a view is missing or has another type. unbind
 * clears the same eight fields so the activity no longer holds its views after teardown.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

public class SafetyEducationAllActivity$$ViewBinder<T extends SafetyEducationAllActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup must find its view, because findRequiredView fails instead of returning null. A
     * layout without any of these ids therefore stops binding at that field. The layout_hint view
     * fills edSearch as a LinearLayout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_banner, "field 'ivBanner'");
        target.ivBanner = (ImageView) finder.castView(view, R.id.image_banner, "field 'ivBanner'");
        view = finder.findRequiredView(source, R.id.title, "field 'textView'");
        target.textView = (TextView) finder.castView(view, R.id.title, "field 'textView'");
        view = finder.findRequiredView(source, R.id.tv_banner_content, "field 'bannerContent'");
        target.bannerContent = (TextView) finder.castView(view, R.id.tv_banner_content, "field 'bannerContent'");
        view = finder.findRequiredView(source, R.id.layout_hint, "field 'edSearch'");
        target.edSearch = (LinearLayout) finder.castView(view, R.id.layout_hint, "field 'edSearch'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = (MyListView) finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.title_btn_left, "field 'btnLeft'");
        target.btnLeft = (ImageButton) finder.castView(view, R.id.title_btn_left, "field 'btnLeft'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
        target.layout = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'layout'");
        view = finder.findRequiredView(source, R.id.title_btn_right, "field 'btnRight'");
        target.btnRight = (TextView) finder.castView(view, R.id.title_btn_right, "field 'btnRight'");
    }

    /**
     * Sets every field that bind filled back to null, so any later use of them on the target sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.ivBanner = null;
        target.textView = null;
        target.bannerContent = null;
        target.edSearch = null;
        target.listView = null;
        target.btnLeft = null;
        target.layout = null;
        target.btnRight = null;
    }
}
