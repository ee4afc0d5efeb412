/*
 * Binds QRLoginActivity's confirm and cancel text views from the layout by id into its fields;
 * both lookups are required, and unbind clears the two references.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class QRLoginActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.QRLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.login_cancle, "field 'login_cancle'");
    target.login_cancle = finder.castView(view, R.id.login_cancle, "field 'login_cancle'");
  }

  @Override public void unbind(T target) {
    target.login = null;
    target.login_cancle = null;
  }
}
