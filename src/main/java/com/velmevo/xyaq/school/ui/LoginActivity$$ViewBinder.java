/*
 * Wires the login screen's four Butter Knife views. bind looks up each required view by id in the
 * source, casts it and stores it in the matching field of the target activity. unbind sets those
 * same fields back to null so the activity no longer holds the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'");
    target.login_tv = finder.castView(view, R.id.login_tv, "field 'login_tv'");
    view = finder.findRequiredView(source, R.id.login_gif, "field 'login_gif'");
    target.login_gif = finder.castView(view, R.id.login_gif, "field 'login_gif'");
    view = finder.findRequiredView(source, R.id.anim_logo, "field 'animLogoView'");
    target.animLogoView = finder.castView(view, R.id.anim_logo, "field 'animLogoView'");
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.login_tv = null;
    target.login_gif = null;
    target.animLogoView = null;
  }
}
