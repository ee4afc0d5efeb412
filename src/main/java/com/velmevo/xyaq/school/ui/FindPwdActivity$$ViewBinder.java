/*
 * Binds the views of FindPwdActivity's layout to its fields, wires two click handlers, and clears
 * those fields again on unbind. bind looks up each id under source and fails with the quoted
 * description if a required view is absent. It casts each view into the target's field and
 * attaches a debouncing listener to btn_code and btn_submit that forwards the click to code and
 * btnSubmit.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached to the view just
    // found, before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'code' and method 'code'");
    target.code = finder.castView(view, R.id.btn_code, "field 'code'");
    // The debouncing listener suppresses rapid repeated taps, so one burst of clicks triggers a
    // single SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnSubmit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the activity's references to its views after unbind, while
    // the click listeners stay attached to the views themselves.
    target.mTitleBarView = null;
    target.code = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.btn_submit = null;
    target.et_tel = null;
  }
}
