/*
 * Wires the patrol screen's layout views into the fields of SafetyPatrolActivityold and sends the
 * submit button's clicks to its submit method. bind finds each view by resource id in source,
 * casts it to the field's type and stores it on the target. unbind clears the same twelve fields.
 * Every lookup is required, so bind must run after the layout containing all these ids is in
 * place.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyPatrolActivityold$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafetyPatrolActivityold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each findRequiredView/castView pair fails, quoting the
    // field description, if the id is missing from the layout or the view has a different type.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = (EditText) finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = (MyListView) finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = (TextView) finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.teacher_time, "field 'teacher_time'");
    target.teacher_time = (TextView) finder.castView(view, R.id.teacher_time, "field 'teacher_time'");
    view = finder.findRequiredView(source, R.id.ll_loc, "field 'll_loc'");
    target.ll_loc = (LinearLayout) finder.castView(view, R.id.ll_loc, "field 'll_loc'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = (TextView) finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tv_check'");
    target.tv_check = (TextView) finder.castView(view, R.id.tv_check, "field 'tv_check'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    // The submit button is looked up once for both its field and its click handler, so the bound
    // field and the clickable view are the same object.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled. A
    // fast double tap therefore produces a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.submit(p0);
        }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field lets the activity drop its view references. After unbind, any of
    // these fields reads as null.
    target.titleBarView = null;
    target.ed_remark = null;
    target.listView = null;
    target.teacher_name = null;
    target.teacher_time = null;
    target.ll_loc = null;
    target.et_tel = null;
    target.tv_check = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvStatus = null;
    target.btnSubmit = null;
  }
}
