/*
 * Connects RecordDetailActivity's annotated view fields to the inflated layout and releases them
 * again. For each field, bind does a required lookup by resource id in source, casts the view to
 * the field's declared type, and stores it on target. unbind sets the same sixteen fields back to
 * null. The binder writes the fields directly, so they must stay non-private and in this package.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, ButterKnife throws and names the
   * field from the description string. A layout change that drops any of these ids therefore fails
   * here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // R.id.remark feeds linear_remark, while R.id.layout_remark feeds layout_remark below; the two
    // names are easy to swap when editing.
    view = finder.findRequiredView(source, R.id.remark, "field 'linear_remark'");
    target.linear_remark = finder.castView(view, R.id.remark, "field 'linear_remark'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
    target.layout_remark = finder.castView(view, R.id.layout_remark, "field 'layout_remark'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    // The advice ids map to fields ending in zg; the description strings follow the field names,
    // not the ids.
    view = finder.findRequiredView(source, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    target.imageLayoutzg = finder.castView(view, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    view = finder.findRequiredView(source, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    target.hidden_img1_zg = finder.castView(view, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    target.hidden_img2_zg = finder.castView(view, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    target.hidden_img3_zg = finder.castView(view, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
  }

  /**
   * Clearing every field after unbinding lets the activity drop its view references; any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.btn_submit = null;
    target.linear_remark = null;
    target.tv_detail = null;
    target.loadingView = null;
    target.emptyView = null;
    target.layout_remark = null;
    target.ed_remark = null;
    target.imageLayoutzg = null;
    target.hidden_img1_zg = null;
    target.hidden_img2_zg = null;
    target.hidden_img3_zg = null;
    target.tv_address = null;
    target.layout_address = null;
    target.layout = null;
    target.listView = null;
  }
}
