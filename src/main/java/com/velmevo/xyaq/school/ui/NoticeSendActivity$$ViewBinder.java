/*
 * Connects NoticeSendActivity's annotated fields to its layout views. bind looks up each id in
 * source, casts the view to the field's widget type and stores it on the target. unbind sets the
 * same seven fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NoticeSendActivity$$ViewBinder<T extends NoticeSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    // notice_send1 and notice_send5 are TextView fields, while notice_send2 to notice_send4 are
    // EditText fields. The widget at each id must match its field's type for castView to succeed.
    view = finder.findRequiredView(source, R.id.notice_send5, "field 'notice_send5'");
    target.notice_send5 = (TextView) finder.castView(view, R.id.notice_send5, "field 'notice_send5'");
    view = finder.findRequiredView(source, R.id.notice_send4, "field 'notice_send4'");
    target.notice_send4 = (EditText) finder.castView(view, R.id.notice_send4, "field 'notice_send4'");
    view = finder.findRequiredView(source, R.id.notice_send3, "field 'notice_send3'");
    target.notice_send3 = (EditText) finder.castView(view, R.id.notice_send3, "field 'notice_send3'");
    view = finder.findRequiredView(source, R.id.notice_send2, "field 'notice_send2'");
    target.notice_send2 = (EditText) finder.castView(view, R.id.notice_send2, "field 'notice_send2'");
    view = finder.findRequiredView(source, R.id.notice_send1, "field 'notice_send1'");
    target.notice_send1 = (TextView) finder.castView(view, R.id.notice_send1, "field 'notice_send1'");
    // The field common_button is filled from the view with id btn_exit, so the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'common_button'");
    target.common_button = (Button) finder.castView(view, R.id.btn_exit, "field 'common_button'");
  }

  @Override
  public void unbind(T target) {
    // unbind must null exactly the fields that bind fills, so a field added to bind needs a
    // matching line here.
    target.mTitleBarView = null;
    target.notice_send5 = null;
    target.notice_send4 = null;
    target.notice_send3 = null;
    target.notice_send2 = null;
    target.notice_send1 = null;
    target.common_button = null;
  }
}
