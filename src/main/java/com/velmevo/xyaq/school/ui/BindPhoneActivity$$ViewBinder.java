/*
 * Wires BindPhoneActivity's views and click handlers from a layout, as ButterKnife's binder for
 * that activity. bind looks up each required view by id, casts it into the matching target field,
 * and attaches click listeners that forward to the activity's code and submit methods; unbind
 * clears the field references again.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class BindPhoneActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    // The send-code button both fills a field and gets a click listener, so its found view is
    // reused for setOnClickListener before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'code' and method 'code'");
    target.code = finder.castView(view, R.id.btn_code, "field 'code'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, which keeps a double tap from starting two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
    target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'cerifyCode'");
    target.cerifyCode = finder.castView(view, R.id.et_tel, "field 'cerifyCode'");
    // The submit button is only looked up to attach its listener; no field on the target holds it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.code = null;
    target.ed_phone = null;
    target.cerifyCode = null;
  }
}
