/*
 * Binds the report-detail screen's views to the fields of a ReportDetailActivity, then clears them
 * again. bind looks up each ID in the supplied source with findRequiredView, which fails if the ID
 * is absent. castView converts the found view to the declared type of the target field, so layout
 * and field types must agree. The same sixteen fields that bind fills are set back to null by
 * unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ReportDetailActivity$$ViewBinder<T extends ReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each find/cast pair passes a description naming the
    // target field, and that text appears in the error if a lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvLeader, "field 'tvLeader'");
    target.tvLeader = finder.castView(view, R.id.tvLeader, "field 'tvLeader'");
    view = finder.findRequiredView(source, R.id.tvLeaderPhone, "field 'tvLeaderPhone'");
    target.tvLeaderPhone = finder.castView(view, R.id.tvLeaderPhone, "field 'tvLeaderPhone'");
    view = finder.findRequiredView(source, R.id.ivMap, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.ivMap, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.edtRemark, "field 'edtRemark'");
    target.edtRemark = finder.castView(view, R.id.edtRemark, "field 'edtRemark'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txtPhone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txtLeader, "field 'txtLeader'");
    target.txtLeader = finder.castView(view, R.id.txtLeader, "field 'txtLeader'");
    view = finder.findRequiredView(source, R.id.txtLeaderPhone, "field 'txtLeaderPhone'");
    target.txtLeaderPhone = finder.castView(view, R.id.txtLeaderPhone, "field 'txtLeaderPhone'");
    view = finder.findRequiredView(source, R.id.txtMap, "field 'txtMap'");
    target.txtMap = finder.castView(view, R.id.txtMap, "field 'txtMap'");
    view = finder.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.layoutRemark, "field 'layoutRemark'");
    view = finder.findRequiredView(source, R.id.gvImg, "field 'gvImg'");
    target.gvImg = finder.castView(view, R.id.gvImg, "field 'gvImg'");
    // The ID is title_bar but the field is mTitleBarView, so the description string names the
    // field rather than the ID.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  /**
   * Nulling each field drops the activity's references to the views, so they can be released after
   * unbinding. Any field added to bind must be added here too.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvLeader = null;
    target.tvLeaderPhone = null;
    target.ivMap = null;
    target.edtRemark = null;
    target.txtStatus = null;
    target.txtUserName = null;
    target.txtPhone = null;
    target.txtLeader = null;
    target.txtLeaderPhone = null;
    target.txtMap = null;
    target.layoutRemark = null;
    target.gvImg = null;
    target.mTitleBarView = null;
  }
}
