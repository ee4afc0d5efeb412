/*
 * Binds the edit screen's text field and title bar by id onto the target, and unbind clears both
 * fields; a missing id stops binding with the quoted field description in the error.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class EditDataActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.EditDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_data, "field 'edit_data'");
    target.edit_data = finder.castView(view, R.id.edit_data, "field 'edit_data'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    target.edit_data = null;
    target.mTitleBarView = null;
  }
}
