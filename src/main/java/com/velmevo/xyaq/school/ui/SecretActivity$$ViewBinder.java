/*
 * Wires the six view fields of SecretActivity to views found by resource id, and clears them again
 * on unbind. Each lookup uses findRequiredView, so a layout that lacks one of these ids fails
 * inside bind instead of leaving a null field. bind must run before the activity touches any of
 * these fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class SecretActivity$$ViewBinder<T extends SecretActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.now_url, "field 'now_url'");
    target.now_url = finder.castView(view, R.id.now_url, "field 'now_url'");
    view = finder.findRequiredView(source, R.id.change_url, "field 'change_url'");
    target.change_url = finder.castView(view, R.id.change_url, "field 'change_url'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.now_url = null;
    target.change_url = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.btn_submit = null;
  }
}
