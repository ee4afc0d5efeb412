/*
 * Attaches InspectionAddressMoreActivity's five annotated fields to views found by id in the
 * inflated layout, and releases them later. bind finds and casts the title bar, list, empty view,
 * refresh layout and radio group in turn. unbind sets the same five fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class InspectionAddressMoreActivity$$ViewBinder<T extends InspectionAddressMoreActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required and then cast to the field type. The quoted field name
        // identifies which binding failed if an id is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference that bind set, so the views are no longer held by the activity
        // once it is unbound.
        target.mTitleBarView = null;
        target.mRecyclerView = null;
        target.empty_view = null;
        target.swipeRefreshLayout = null;
        target.radioGroup = null;
    }
}
