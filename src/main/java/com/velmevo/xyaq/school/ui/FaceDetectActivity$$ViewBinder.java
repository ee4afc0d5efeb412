/*
 * Copies two views from the inflated layout into a FaceDetectActivity's fields. bind looks each
 * one up by id, fails if it is missing, and casts it to the field's type. unbind clears both
 * fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;
import com.velmevo.xyaq.school.view.TitleBarView;

public class FaceDetectActivity$$ViewBinder<T extends FaceDetectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.activity_camera_layout, "field 'mCircleCameraLayout'");
    target.mCircleCameraLayout = (CircleCameraLayout) finder.castView(view, R.id.activity_camera_layout, "field 'mCircleCameraLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    target.mCircleCameraLayout = null;
    target.mTitleBarView = null;
  }
}
