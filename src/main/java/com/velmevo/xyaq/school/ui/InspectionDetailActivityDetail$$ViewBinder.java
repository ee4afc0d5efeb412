/*
 * Binds the inspection-detail screen's fourteen views to the activity's fields and releases them
 * again. bind looks up each view by resource id in the source through the Finder, requires it to
 * be present, and casts it to the field's type. unbind nulls the same fields so the activity stops
 * holding them. The quoted field names describe the field in any error the Finder raises.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class InspectionDetailActivityDetail$$ViewBinder<T extends com.velmevo.xyaq.school.ui.InspectionDetailActivityDetail>
        implements ButterKnife.ViewBinder<T> {
  /**
   * target is the activity whose fields are filled, and source is what the Finder searches. Each
   * lookup is required, so a layout that lacks any of these ids fails here rather than leaving a
   * null field to fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'mEdremark'");
    target.mEdremark = finder.castView(view, R.id.ed_remark, "field 'mEdremark'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.et_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'");
    target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'");
    target.iv_image2 = finder.castView(view, R.id.iv_image2, "field 'iv_image2'");
    view = finder.findRequiredView(source, R.id.iv_image3, "field 'iv_image3'");
    target.iv_image3 = finder.castView(view, R.id.iv_image3, "field 'iv_image3'");
    view = finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.layout_img = finder.castView(view, R.id.layout_img, "field 'layout_img'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layout_upload'");
    target.layout_upload = finder.castView(view, R.id.layout_upload, "field 'layout_upload'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.expandableListView, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order. After this call, any use of them
   * from the activity sees null.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_remark = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvStatus = null;
    target.mEdremark = null;
    target.et_tel = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.iv_image3 = null;
    target.layout_img = null;
    target.layout_upload = null;
    target.expListView = null;
    target.btnSubmit = null;
  }
}
