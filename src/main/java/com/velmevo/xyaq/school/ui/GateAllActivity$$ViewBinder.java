/*
 * Wires GateAllActivity's views and click handling once its layout is inflated. bind looks up each
 * id in source through the Finder, casts the view to the field's declared type and stores it on
 * the target, and unbind clears those same six fields. Four clickable views all call the single
 * target.index(View), which tells them apart by view id: the date label, both arrow buttons and
 * the change-class button.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class GateAllActivity$$ViewBinder<T extends GateAllActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, so the layout must contain
        // every id bound here; the quoted text only names the field or method in that error
        // message.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mDate' and method 'index'");
        target.mDate = finder.castView(view, R.id.tv_date, "field 'mDate'");
        // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
        // re-enable, so a rapid double tap calls index only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.index(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.base_listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.iv_left_index, "method 'index'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.index(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right_index, "method 'index'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.index(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_change_class, "method 'index'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.index(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.mTitleBarView = null;
        target.tvClass = null;
        target.mDate = null;
        target.mListView = null;
        target.loadingView = null;
        target.emptyView = null;
    }
}
