/*
 * Copies four views from the inflated layout into a FeedBackActivity's fields: the title bar, the
 * submit button, the feedback text box and the phone box. bind looks each one up by id, fails if
 * one is missing, and casts it to its field type. unbind sets all four back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted string names its target field and appears only in the error raised for a missing
   * or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = (EditText) finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = (EditText) finder.castView(view, R.id.et_tel, "field 'et_tel'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.btn_submit = null;
    target.feedback_content = null;
    target.et_tel = null;
  }
}
