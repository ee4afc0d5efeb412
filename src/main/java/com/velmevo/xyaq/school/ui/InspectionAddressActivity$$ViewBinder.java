/*
 * Attaches the activity's annotated view fields to the views in an inflated layout, and detaches
 * them again. bind looks up each required id through the finder and casts it to the field's type.
 * It does this for the title bar, list, empty view, radio group, fourth radio button and refresh
 * layout, in that order. unbind nulls the same six fields.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class InspectionAddressActivity$$ViewBinder<T extends InspectionAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view by id and then casts it to the field type. The quoted text
        // names the target field, so a missing id or wrong view type is reported against that
        // field.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.rb_4, "field 'mRbt4'");
        target.mRbt4 = finder.castView(view, R.id.rb_4, "field 'mRbt4'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");

    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity keeps no reference to these views
        // until it is bound again.
        target.mTitleBarView = null;
        target.mRecyclerView = null;
        target.emptyView = null;
        target.radioGroup = null;
        target.mRbt4 = null;
        target.swipeRefreshLayout = null;
    }
}
