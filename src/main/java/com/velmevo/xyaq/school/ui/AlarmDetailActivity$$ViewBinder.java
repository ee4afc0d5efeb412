/*
 * Connects an AlarmDetailActivity's thirteen view fields to the views with matching resource ids
 * and clears them again. bind finds each id as a required view and stores it on the target, while
 * unbind sets all thirteen fields to null. The quoted field name passed with each lookup is what
 * ButterKnife reports if a view is missing or has the wrong type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AlarmDetailActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all thirteen ids or bind fails at the
    // first one missing.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.layout_user = finder.castView(view, R.id.layout_user, "field 'layout_user'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layout_image'");
    target.layout_image = finder.castView(view, R.id.layout_image, "field 'layout_image'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.layout_video = finder.castView(view, R.id.layout_video, "field 'layout_video'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.gvImage, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gvImage, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.ivVideo, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.ivVideo, "field 'ivVideo'");
    // line_img and line_video are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_img, "field 'line_img'");
    target.line_img = view;
    view = finder.findRequiredView(source, R.id.line_video, "field 'line_video'");
    target.line_video = view;
    view = finder.findRequiredView(source, R.id.myListview, "field 'myListview'");
    target.myListview = finder.castView(view, R.id.myListview, "field 'myListview'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.layout_user = null;
    target.layout_image = null;
    target.layout_video = null;
    target.tvType = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.gvImage = null;
    target.ivVideo = null;
    target.line_img = null;
    target.line_video = null;
    target.myListview = null;
  }
}
