/*
 * Fills AttendanceCardActivity's seven annotated view fields from the layout source by id and
 * casts each view to its declared type; unbind sets the same fields back to null. No listeners are
 * attached here, because the activity wires its own clicks in initView.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AttendanceCardActivity$$ViewBinder<T extends AttendanceCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from source makes the lookup fail with the quoted field name, so the layout
   * must provide all seven views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.civ_heads, "field 'civ_heads'");
    target.civ_heads = finder.castView(view, R.id.civ_heads, "field 'civ_heads'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Only the fields are cleared. The listeners the activity set on tv_3 and btn_submit stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_content = null;
    target.tv_name = null;
    target.civ_heads = null;
    target.tv_3 = null;
    target.tv_5 = null;
    target.btn_submit = null;
  }
}
