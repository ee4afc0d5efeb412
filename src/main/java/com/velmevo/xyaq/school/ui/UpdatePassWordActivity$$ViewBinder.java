/*
 * Connects the password-change screen's views to its activity. bind finds each required view in
 * the source and casts the title bar and the three text fields into the target's fields. It also
 * attaches listeners that pass the three check boxes' state and the submit button's clicks to the
 * target's methods. unbind clears the four field references, so it is meant to follow bind when
 * the views go away. The description string given with each lookup names the field or method in
 * the error raised when that view is missing.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class UpdatePassWordActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.UpdatePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the casts and
    // listeners below can assume every view exists.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.et_old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.et_new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_check, "field 'checkPwd'");
    target.checkPwd = finder.castView(view, R.id.et_new_pwd_check, "field 'checkPwd'");
    // The found view is cast to CompoundButton so its checked-change callback can pass the new
    // state (p1) straight to onChecked1; the button argument p0 is not used.
    view = finder.findRequiredView(source, R.id.cb_1, "method 'onChecked1'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onChecked1(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_2, "method 'onChecked2'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onChecked2(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_3, "method 'onChecked3'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onChecked3(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    // DebouncingOnClickListener suppresses repeated clicks posted in quick succession, so a burst
    // of taps does not fire several submits at once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.submit(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the listeners set in bind remain attached to their views.
    target.mTitleBarView = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.checkPwd = null;
  }
}
