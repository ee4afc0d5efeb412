/*
 * Binds the title bar, image grid, reason input and submit button of ToReportActivity to its
 * fields in that order, and unbind clears the same four fields to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ToReportActivity$$ViewBinder<T extends ToReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title_bar id is bound to mTitleBarView. A missing id or a wrong view type makes
    // ButterKnife fail with the quoted description.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.gv_receive, "field 'gv_receive'");
    target.gv_receive = finder.castView(view, R.id.gv_receive, "field 'gv_receive'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'");
    target.ed_content = finder.castView(view, R.id.ed_content, "field 'ed_content'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.gv_receive = null;
    target.ed_content = null;
    target.btn_submit = null;
  }
}
