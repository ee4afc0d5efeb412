/*
 * Wires the detail screen's views into a SafetyDetailActivity instance and routes their clicks to
 * one handler. bind looks up each view by resource id and casts it into the matching activity
 * field. It gives six of those views a click listener that forwards to target.onClicks. unbind
 * clears the 13 view fields it filled, so bind must run first and unbind only after the views are
 * no longer used.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyReboundScrollView;

public class SafetyDetailActivity$$ViewBinder<T extends SafetyDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_detail is both stored in textView1 and made clickable, so the same lookup feeds the field
    // and the listener below.
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'textView1' and method 'onClicks'");
    target.textView1 = finder.castView(view, R.id.tv_detail, "field 'textView1'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick; every listener here passes the clicked view on to onClicks, which tells the buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resources, "field 'textView2' and method 'onClicks'");
    target.textView2 = finder.castView(view, R.id.tv_resources, "field 'textView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = finder.castView(view, R.id.tv_grade, "field 'tv_grade'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_visit, "field 'tv_visit'");
    target.tv_visit = finder.castView(view, R.id.tv_visit, "field 'tv_visit'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_item_content'");
    target.tv_item_content = finder.castView(view, R.id.tv_content, "field 'tv_item_content'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cursor, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll_layout, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.lv_download, "field 'lv_download'");
    target.lv_download = finder.castView(view, R.id.lv_download, "field 'lv_download'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise' and method 'onClicks'");
    target.iv_praise = finder.castView(view, R.id.iv_praise, "field 'iv_praise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // tv_review, iv_back and btn_starts are only click targets: they get a listener but no field,
    // which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.tv_review, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_starts, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textView1 = null;
    target.textView2 = null;
    target.tv_title = null;
    target.tv_grade = null;
    target.iv_image = null;
    target.tv_time = null;
    target.tv_visit = null;
    target.tv_item_content = null;
    target.tv_type = null;
    target.imageView = null;
    target.scroll = null;
    target.lv_download = null;
    target.iv_praise = null;
  }
}
