/*
 * Binds the detail screen's nine views to the fields of WorkDetailActivity and clears them again.
 * bind looks up each id in the given source and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyReboundScrollView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class WorkDetailActivity$$ViewBinder<T extends WorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a layout lacking any of these ids fails here with
   * the quoted field name in the error. castView then checks the view against the field's declared
   * type. The order of the pairs only decides which missing view is reported first.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'job_title'");
    target.job_title = finder.castView(view, R.id.job_title, "field 'job_title'");
    view = finder.findRequiredView(source, R.id.job_time, "field 'job_time'");
    target.job_time = finder.castView(view, R.id.job_time, "field 'job_time'");
    view = finder.findRequiredView(source, R.id.job_content, "field 'job_content'");
    target.job_content = finder.castView(view, R.id.job_content, "field 'job_content'");
    view = finder.findRequiredView(source, R.id.job_teacher, "field 'job_teacher'");
    target.job_teacher = finder.castView(view, R.id.job_teacher, "field 'job_teacher'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.tv_remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.tv_remark_content, "field 'remarkContent'");
    target.remarkContent = finder.castView(view, R.id.tv_remark_content, "field 'remarkContent'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.lv_comment, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears every field that bind set, so after this call the activity's view fields read as null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.job_title = null;
    target.job_time = null;
    target.job_content = null;
    target.job_teacher = null;
    target.remark = null;
    target.remarkContent = null;
    target.myListView = null;
    target.scrollView = null;
  }
}
