/*
 * Binds FMRadioFragment's list and emptyView fields to the views with ids list and empty_view,
 * using findRequiredView so binding fails if either view is absent, and sets both fields back to
 * null on unbind.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class FMRadioFragment$$ViewBinder<T extends FMRadioFragment> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
  }
}
