/*
 * Connects SafedynamicFragment's list, empty-state view and pull-to-refresh container to its
 * fields by resource id, and clears them on unbind. findRequiredView makes bind fail at once if
 * the layout lacks any of the three ids.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

public class SafedynamicFragment$$ViewBinder<T extends SafedynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.base_listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
        target.layout = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'layout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the fragment's hold on the old view hierarchy.
        target.listView = null;
        target.emptyView = null;
        target.layout = null;
    }
}
