/*
 * Connects the view fields of FaceAttendanceActivity to the views of its layout through
 * ButterKnife's Finder, and clears them again. bind looks up each id in source and casts the view
 * to the field's type. unbind nulls the same eight fields, so a field added to one method needs a
 * matching line in the other.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;
import com.velmevo.xyaq.school.view.TitleBarView;

public class FaceAttendanceActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.FaceAttendanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by castView, which casts the found view to the declared type of the
   * field, for example R.id.tv_time to TextView. The quoted field name is only used as text in the
   * message when a required view cannot be found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field straight
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = finder.castView(view, R.id.root_view, "field 'root_view'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
    target.frame_layout = finder.castView(view, R.id.frame_layout, "field 'frame_layout'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btn_record'");
    target.btn_record = finder.castView(view, R.id.btn_record, "field 'btn_record'");
    view = finder.findRequiredView(source, R.id.activity_camera_layout, "field 'mCircleCameraLayout'");
    target.mCircleCameraLayout = finder.castView(view, R.id.activity_camera_layout, "field 'mCircleCameraLayout'");
  }

  /**
   * Dropping every reference lets the activity's views be released after unbinding. Code that runs
   * later must not touch these fields.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.root_view = null;
    target.frame_layout = null;
    target.tv_time = null;
    target.tv_address = null;
    target.iv_close = null;
    target.btn_record = null;
    target.mCircleCameraLayout = null;
  }
}
