/*
 * Looks up each view the inspection detail screen needs in the source by its id, casts it to the
 * field's type and stores it on the target activity. It also routes clicks on the submit button to
 * the activity's submit method through a debouncing listener. Call bind before the activity reads
 * these fields; unbind sets them back to null so the target no longer holds the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomExpandableListView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class InspectionDetailActivity$$ViewBinder<T extends InspectionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. ButterKnife's findRequiredView throws, quoting the
    // description, when an id is missing, so each bound field is non-null once bind returns.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'mEdremark'");
    target.mEdremark = (EditText) finder.castView(view, R.id.ed_remark, "field 'mEdremark'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = (TextView) finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expListView'");
    target.expListView = (CustomExpandableListView) finder.castView(view, R.id.expandableListView, "field 'expListView'");
    // The description names both the field and the click method because this one view serves both
    // btnSubmit and the submit handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same eight fields that bind set; the click listener stays on the view.
    target.mTitleBarView = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvStatus = null;
    target.mEdremark = null;
    target.et_tel = null;
    target.expListView = null;
    target.btnSubmit = null;
  }
}
