/*
 * Binds LoginActivity's three views by id. bind looks up each view as required, so a missing view
 * fails with the field name in its message, then casts it to the field's type. unbind clears the
 * same three fields.
 */
package com.velmevo.xyaq.school.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up, then cast and stored in the matching package-visible field on the
    // target.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'");
    target.login_tv = finder.castView(view, R.id.login_tv, "field 'login_tv'");
    view = finder.findRequiredView(source, R.id.login_gif, "field 'login_gif'");
    target.login_gif = finder.castView(view, R.id.login_gif, "field 'login_gif'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.login_tv = null;
    target.login_gif = null;
  }
}
