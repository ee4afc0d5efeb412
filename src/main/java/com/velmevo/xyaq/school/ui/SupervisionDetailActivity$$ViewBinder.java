/*
 * Binds the detail screen's five views by resource id onto the matching fields of a
 * SupervisionDetailActivity, and clears them again. bind looks up each view in source, casts it to
 * the field's type and assigns it. unbind sets the same five fields back to null, so the target
 * must not touch them after unbinding.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SupervisionDetailActivity$$ViewBinder<T extends SupervisionDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required. If an id is absent from the layout, findRequiredView fails with the
     * quoted field name in its message instead of leaving the field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
        target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.titleBarView = null;
        target.loadingView = null;
        target.emptyView = null;
        target.textView8 = null;
    }
}
