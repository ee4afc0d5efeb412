/*
 * Binds the message screen's loading view, empty view and title bar by id onto the target and
 * clears them on unbind. A missing id stops binding with the quoted field description in its
 * error; the list view is looked up by the activity itself.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class EmeMessageActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.EmeMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
  }

  @Override public void unbind(T target) {
    target.loadingView = null;
    target.emptyView = null;
    target.titleBarView = null;
  }
}
