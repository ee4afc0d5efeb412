/*
 * Binds the required title bar (title_bar) and web view (info_web) from the given source into the
 * activity's mTitleBarView and info_web fields, and clears both in unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");

        // findRequiredView fails when an id is absent, so the layout must contain both title_bar
        // and info_web.
        view = finder.findRequiredView(source, R.id.info_web, "field 'info_web'");
        target.info_web = finder.castView(view, R.id.info_web, "field 'info_web'");

    }

    @Override public void unbind(T target) {
        target.mTitleBarView = null;
        target.info_web = null;

    }
}
