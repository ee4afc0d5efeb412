/*
 * Connects the view fields of an AirDetailActivity to the widgets in its layout, and later
 * detaches them. bind looks up each of sixteen view ids in source through the Finder and stores
 * each widget in the matching field of target. unbind clears the same sixteen fields. bind must
 * run before any code reads the fields, and after unbind each of them reads null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class AirDetailActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AirDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each id is found first and then cast into
    // its field.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted text names the field in that error, so every widget listed here has to exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    // castView converts the found View to the field's declared type, so the widget with id
    // title_bar must be a TitleBarView or binding fails at this step.
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_pm_value, "field 'tvPmValue'");
    target.tvPmValue = finder.castView(view, R.id.tv_pm_value, "field 'tvPmValue'");
    view = finder.findRequiredView(source, R.id.tv_t, "field 'tvT'");
    target.tvT = finder.castView(view, R.id.tv_t, "field 'tvT'");
    view = finder.findRequiredView(source, R.id.tv_h, "field 'tvH'");
    target.tvH = finder.castView(view, R.id.tv_h, "field 'tvH'");
    view = finder.findRequiredView(source, R.id.tv_pm10, "field 'tvPm10'");
    target.tvPm10 = finder.castView(view, R.id.tv_pm10, "field 'tvPm10'");
    view = finder.findRequiredView(source, R.id.tv_o3, "field 'tvO3'");
    target.tvO3 = finder.castView(view, R.id.tv_o3, "field 'tvO3'");
    view = finder.findRequiredView(source, R.id.tv_o3_value, "field 'tvO3Value'");
    target.tvO3Value = finder.castView(view, R.id.tv_o3_value, "field 'tvO3Value'");
    view = finder.findRequiredView(source, R.id.tv_co, "field 'tvCo'");
    target.tvCo = finder.castView(view, R.id.tv_co, "field 'tvCo'");
    view = finder.findRequiredView(source, R.id.tv_pm10_value, "field 'tvPm10Value'");
    target.tvPm10Value = finder.castView(view, R.id.tv_pm10_value, "field 'tvPm10Value'");
    view = finder.findRequiredView(source, R.id.tv_co_value, "field 'tvCoValue'");
    target.tvCoValue = finder.castView(view, R.id.tv_co_value, "field 'tvCoValue'");
    view = finder.findRequiredView(source, R.id.tv_so2, "field 'tvSo2'");
    target.tvSo2 = finder.castView(view, R.id.tv_so2, "field 'tvSo2'");
    view = finder.findRequiredView(source, R.id.tv_so2_value, "field 'tvSo2Value'");
    target.tvSo2Value = finder.castView(view, R.id.tv_so2_value, "field 'tvSo2Value'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // iv_detail is the only ImageView bound here; AirDetailActivity attaches its click listener to
    // it.
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'ivDetail'");
    target.ivDetail = finder.castView(view, R.id.iv_detail, "field 'ivDetail'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here in the same order, so the activity no longer holds the
    // widgets after unbinding.
    target.mTitleBarView = null;
    target.tvPmValue = null;
    target.tvT = null;
    target.tvH = null;
    target.tvPm10 = null;
    target.tvO3 = null;
    target.tvO3Value = null;
    target.tvCo = null;
    target.tvPm10Value = null;
    target.tvCoValue = null;
    target.tvSo2 = null;
    target.tvSo2Value = null;
    target.tvName = null;
    target.tvNo = null;
    target.tvTime = null;
    target.ivDetail = null;
  }
}
