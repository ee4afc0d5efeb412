/*
 * Binds the evaluation screen's five views into the activity's fields by resource id and connects
 * the submit button's click to the activity's btnOnClick. unbind clears the same fields, so the
 * two methods must list the same fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class DangerEvaluateActivity$$ViewBinder<T extends DangerEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, and castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    // The description names both the field and the method because this one view supplies the field
    // and also receives the click handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnOnClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // DebouncingOnClickListener drops rapid repeat taps, which keeps one tap from submitting the
    // evaluation more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick();
      }
    });
  }

  /**
   * Nulling every field lets the activity stop holding views after the layout goes away.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.flowLayout = null;
    target.ratingBar = null;
    target.tv_remark = null;
    target.btn_submit = null;
  }
}
