/*
 * Binds the list and empty_view views of a PhoneRadioFragment layout into its list and emptyView
 * fields, casting them to MyListView and EmptyView; unbind clears both.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;

public class PhoneRadioFragment$$ViewBinder<T extends PhoneRadioFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only labels the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (MyListView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.emptyView = null;
  }
}
