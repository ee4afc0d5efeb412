/*
 * Binds the seven views that AttendanceActivity uses to its fields by resource id, and clears them
 * again on unbind. bind must run before the activity touches these fields. After unbind they hold
 * null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;

/**
 * The type bound T must be AttendanceActivity or a subclass, so every field assigned below exists
 * on the target.
 */
public class AttendanceActivity$$ViewBinder<T extends AttendanceActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, which throws and names the quoted field when the
     * id is absent from source. castView then converts it to the field's declared type. One local
     * view is reused for each lookup-and-assign pair.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
        target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
        view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
        target.textView12 = finder.castView(view, R.id.textView12, "field 'textView12'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        // The ListView field is filled from the base_listview id, so its field name differs from
        // the id name.
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    }

    /**
     * Drops every view reference held by the activity. Any use of these fields before a new bind
     * sees null.
     */
    @Override
    public void unbind(T target) {
        target.iv_detail = null;
        target.textView12 = null;
        target.tv_date = null;
        target.listView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.iv_back = null;
    }
}
