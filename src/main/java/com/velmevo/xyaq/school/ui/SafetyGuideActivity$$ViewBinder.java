/*
 * Connects the fields of a SafetyGuideActivity to the views of its inflated layout and attaches
 * its submit click handler; unbind later clears those same fields. The binder is used in a fixed
 * order: bind runs once the layout exists, and unbind runs when the views are released. A required
 * view that cannot be found makes ButterKnife fail with a message naming the field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyGuideActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafetyGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is first looked up by id and then cast to the field's declared type. If an id is
    // absent from the layout, binding stops here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.tv_status, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'");
    target.ed_content = finder.castView(view, R.id.ed_content, "field 'ed_content'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.layout_type = finder.castView(view, R.id.layout_type, "field 'layout_type'");
    view = finder.findRequiredView(source, R.id.layout_type_line, "field 'layout_type_line'");
    // The field is a plain View, so no cast step is needed.
    target.layout_type_line = view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is set back to null, so the activity no longer holds its views
    // after unbinding.
    target.titleBarView = null;
    target.listView = null;
    target.teacher_name = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.ed_content = null;
    target.layout_type = null;
    target.layout_type_line = null;
    target.tvType = null;
    target.btnSubmit = null;
  }
}
