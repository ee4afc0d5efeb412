/*
 * Copies twelve views from a layout into fields of the WebViewVideoActivity it is given. bind
 * looks each one up by its R.id and casts it to the field's type, and unbind sets the same twelve
 * fields back to null. The ProgressWebView field is not among them, since the activity looks that
 * one up itself in initView.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

/**
 * T is bounded to WebViewVideoActivity so that bind and unbind can write its package-visible view
 * fields directly.
 */
public class WebViewVideoActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.WebViewVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One View variable is reused for every lookup. Each findRequiredView call fails with the
    // given "field '...'" text if the id is absent from the source, so a layout without any of
    // these ids cannot be bound.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // castView converts the found view to the field's declared type, such as TextView or
    // RelativeLayout. The id and description are passed again so that a type mismatch can be
    // reported against the same field.
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.title_bar_landscape, "field 'title_bar_landscape'");
    target.title_bar_landscape = finder.castView(view, R.id.title_bar_landscape, "field 'title_bar_landscape'");
    view = finder.findRequiredView(source, R.id.layout_operate, "field 'layout_operate'");
    target.layout_operate = finder.castView(view, R.id.layout_operate, "field 'layout_operate'");
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'layout_exit'");
    target.layout_exit = finder.castView(view, R.id.layout_exit, "field 'layout_exit'");
    view = finder.findRequiredView(source, R.id.layout_call, "field 'layout_call'");
    target.layout_call = finder.castView(view, R.id.layout_call, "field 'layout_call'");
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layout_area'");
    target.layout_area = finder.castView(view, R.id.layout_area, "field 'layout_area'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tv_toast'");
    target.tv_toast = finder.castView(view, R.id.tv_toast, "field 'tv_toast'");
    view = finder.findRequiredView(source, R.id.iv_change, "field 'iv_change'");
    target.iv_change = finder.castView(view, R.id.iv_change, "field 'iv_change'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.iv_talk, "field 'iv_talk'");
    target.iv_talk = finder.castView(view, R.id.iv_talk, "field 'iv_talk'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order that bind sets them, so the activity stops holding these
    // views once it is unbound.
    target.tv_title = null;
    target.title_bar_landscape = null;
    target.layout_operate = null;
    target.layout_exit = null;
    target.layout_call = null;
    target.layout_area = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_toast = null;
    target.iv_change = null;
    target.btn_back = null;
    target.iv_talk = null;
  }
}
