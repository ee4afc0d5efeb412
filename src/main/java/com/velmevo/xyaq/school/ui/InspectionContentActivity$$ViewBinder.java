/*
 * Connects the view fields of InspectionContentActivity to the views in its layout, and releases
 * them again. bind looks up each view by resource id, casts it to the field's declared type and
 * assigns it straight into the target. unbind clears the same eleven fields to null. Because it
 * writes the fields directly, it must stay in the activity's package, and those fields must not
 * become private.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class InspectionContentActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.InspectionContentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls finds the view under one id in source and then casts it. The quoted text
     * names the target field, so a missing view or a wrong view type fails with a message that
     * points at that field. Field names do not always follow the ids: mTvNum takes tv_count, mNum
     * takes tv_num and mStatus takes tv_tag_a1q.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = (TextView) finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvNum'");
        target.mTvNum = (TextView) finder.castView(view, R.id.tv_count, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTag'");
        target.mTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'mTag'");
        view = finder.findRequiredView(source, R.id.tv_tag_a1q, "field 'mStatus'");
        target.mStatus = (TextView) finder.castView(view, R.id.tv_tag_a1q, "field 'mStatus'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mNum'");
        target.mNum = (TextView) finder.castView(view, R.id.tv_num, "field 'mNum'");
        view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
        target.tv_4 = (TextView) finder.castView(view, R.id.tv_4, "field 'tv_4'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.base_listview, "field 'mListView'");
    }

    /**
     * Nulls every field that bind sets, so the activity no longer holds its views. Any field added
     * to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBarView = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvType = null;
        target.emptyView = null;
        target.mTvNum = null;
        target.mTag = null;
        target.mStatus = null;
        target.mNum = null;
        target.tv_4 = null;
        target.mListView = null;
    }
}
