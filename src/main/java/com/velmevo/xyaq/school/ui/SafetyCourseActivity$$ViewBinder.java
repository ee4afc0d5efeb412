/*
 * Binds the four views of the course list screen into the fields of a SafetyCourseActivity. bind
 * looks up each id in the given source, casts the view to the field's type and stores it, and
 * unbind clears the same four fields.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyCourseActivity$$ViewBinder<T extends SafetyCourseActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the layout has no such
        // id, and castView names the same field if the view has the wrong type.
        View view1 = finder.findRequiredView(source, R.id.title_bar,
                "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view1, R.id.title_bar,
                "field 'mTitleBarView'");
        View view2 = finder.findRequiredView(source, R.id.refresh,
                "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view2, R.id.refresh,
                "field 'refreshLayout'");
        View view3 = finder.findRequiredView(source,
                R.id.listview_job, "field 'listview_job'");
        target.listview_job = (ExpandableListView) finder.castView(view3, R.id.listview_job,
                "field 'listview_job'");
        View view4 = finder.findRequiredView(source,
                R.id.empty_view, "field 'emptyView'");
        target.emptyView = (EmptyView) finder.castView(view4, R.id.empty_view,
                "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all four references means the activity no longer holds its views once it is
        // unbound.
        target.mTitleBarView = null;
        target.refreshLayout = null;
        target.listview_job = null;
        target.emptyView = null;
    }
}
