/*
 * Connects PreviewActivity to its layout. bind looks up the title bar, pager, indicator and web
 * view by id and assigns them to the activity's fields, then sends clicks on the two arrow buttons
 * to the activity's ib method. unbind clears the four view fields, while the click listeners stay
 * on the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // layout ids and fields must match.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.activity_pager, "field 'activityPager'");
        target.activityPager = finder.castView(view, R.id.activity_pager, "field 'activityPager'");
        view = finder.findRequiredView(source, R.id.activity_indicator, "field 'activityIndicator'");
        target.activityIndicator = finder.castView(view, R.id.activity_indicator, "field 'activityIndicator'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webNotice'");
        target.webNotice = finder.castView(view, R.id.webview, "field 'webNotice'");
        view = finder.findRequiredView(source, R.id.ib_right, "method 'ib'");
        // DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
        // quick double tap moves the pager only one step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.ib(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_left, "method 'ib'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.ib(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleBarView = null;
        target.activityPager = null;
        target.activityIndicator = null;
        target.webNotice = null;
    }
}
