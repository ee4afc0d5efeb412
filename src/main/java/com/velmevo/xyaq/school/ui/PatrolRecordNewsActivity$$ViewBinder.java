/*
 * Copies the four views that PatrolRecordNewsActivity marks with @Bind into its fields, and clears
 * them again on unbind. bind runs one find-then-cast pair per field against the given source, and
 * unbind nulls the same four fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class PatrolRecordNewsActivity$$ViewBinder<T extends PatrolRecordNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without title_bar, base_listview, loading_view or
        // empty_view fails during bind instead of leaving a null field. The quoted field name
        // labels that lookup.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so none of the bound views is still referenced
        // after unbind.
        target.titleBarView = null;
        target.listView = null;
        target.loadingView = null;
        target.emptyView = null;
    }
}
