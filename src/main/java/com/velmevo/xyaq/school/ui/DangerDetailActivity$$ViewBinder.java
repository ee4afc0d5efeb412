/*
 * Wires the hazard-detail layout into its target activity for ButterKnife. bind asks the Finder
 * for each required view by resource id inside source, casts it to the type of the matching field
 * on target and stores it there; the quoted text names the field and is what the Finder reports if
 * a lookup or cast fails. unbind nulls the same fields, so the activity stops referencing those
 * views. bind has to run before the target reads any of these fields, and unbind after its last
 * use of them.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

/**
 * Generic over T so the same binder serves DangerDetailActivity and any subclass. It writes the
 * target's fields directly, so those fields must not be private.
 */
public class DangerDetailActivity$$ViewBinder<T extends DangerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds the view by id, then casts it
    // and stores it in the named field.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. A layout
    // without one of these ids therefore stops at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.hidden_title, "field 'hidden_title'");
    target.hidden_title = finder.castView(view, R.id.hidden_title, "field 'hidden_title'");
    view = finder.findRequiredView(source, R.id.hidden_content, "field 'hidden_content'");
    target.hidden_content = finder.castView(view, R.id.hidden_content, "field 'hidden_content'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    view = finder.findRequiredView(source, R.id.ed_remark_accept, "field 'ed_remark_accept'");
    target.ed_remark_accept = finder.castView(view, R.id.ed_remark_accept, "field 'ed_remark_accept'");
    view = finder.findRequiredView(source, R.id.hidden_img1, "field 'hidden_img1'");
    target.hidden_img1 = finder.castView(view, R.id.hidden_img1, "field 'hidden_img1'");
    view = finder.findRequiredView(source, R.id.hidden_img2, "field 'hidden_img2'");
    target.hidden_img2 = finder.castView(view, R.id.hidden_img2, "field 'hidden_img2'");
    view = finder.findRequiredView(source, R.id.hidden_img3, "field 'hidden_img3'");
    target.hidden_img3 = finder.castView(view, R.id.hidden_img3, "field 'hidden_img3'");
    // Here the resource id and the field name differ: the view with id hidden_img1_advice lands in
    // field hidden_img1_zg, and the description string carries the field name. The same split
    // applies to the next two images, and below to imageLayout, imageLayoutzg, tvAppointhHitn and
    // mTitleBarView.
    view = finder.findRequiredView(source, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    target.hidden_img1_zg = finder.castView(view, R.id.hidden_img1_advice, "field 'hidden_img1_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    target.hidden_img2_zg = finder.castView(view, R.id.hidden_img2_advice, "field 'hidden_img2_zg'");
    view = finder.findRequiredView(source, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    target.hidden_img3_zg = finder.castView(view, R.id.hidden_img3_advice, "field 'hidden_img3_zg'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
    target.layout_time = finder.castView(view, R.id.layout_time, "field 'layout_time'");
    // The description names imageLayout, not the id hidden_image_layout, so an error message
    // points to the Java field a maintainer would search for.
    view = finder.findRequiredView(source, R.id.hidden_image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.hidden_image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    target.imageLayoutzg = finder.castView(view, R.id.hidden_image_layout_advice, "field 'imageLayoutzg'");
    view = finder.findRequiredView(source, R.id.hidden_address, "field 'hidden_address'");
    target.hidden_address = finder.castView(view, R.id.hidden_address, "field 'hidden_address'");
    view = finder.findRequiredView(source, R.id.tv_appoint, "field 'tv_appoint'");
    target.tv_appoint = finder.castView(view, R.id.tv_appoint, "field 'tv_appoint'");
    view = finder.findRequiredView(source, R.id.tv_danger_degree, "field 'tv_danger_degree'");
    target.tv_danger_degree = finder.castView(view, R.id.tv_danger_degree, "field 'tv_danger_degree'");
    view = finder.findRequiredView(source, R.id.iv_degree, "field 'iv_degree'");
    target.iv_degree = finder.castView(view, R.id.iv_degree, "field 'iv_degree'");
    // Fields declared as plain View need no cast, so the found view is stored as is.
    // layout_appoint_line, ll_type_line, layout_remark_accept_line, layout_accept_line and
    // layout_accept_view follow the same pattern.
    view = finder.findRequiredView(source, R.id.layout_degree_line, "field 'layout_degree_line'");
    target.layout_degree_line = view;
    view = finder.findRequiredView(source, R.id.layout_appoint_line, "field 'layout_appoint_line'");
    target.layout_appoint_line = view;
    view = finder.findRequiredView(source, R.id.ll_type_line, "field 'll_type_line'");
    target.ll_type_line = view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
    target.ll_type = finder.castView(view, R.id.ll_type, "field 'll_type'");
    view = finder.findRequiredView(source, R.id.layout_appoint, "field 'layout_appoint'");
    target.layout_appoint = finder.castView(view, R.id.layout_appoint, "field 'layout_appoint'");
    view = finder.findRequiredView(source, R.id.layout_degree, "field 'layout_degree'");
    target.layout_degree = finder.castView(view, R.id.layout_degree, "field 'layout_degree'");
    view = finder.findRequiredView(source, R.id.layout_accept, "field 'layout_accept'");
    target.layout_accept = finder.castView(view, R.id.layout_accept, "field 'layout_accept'");
    view = finder.findRequiredView(source, R.id.tv_appoint_hint, "field 'tvAppointhHitn'");
    target.tvAppointhHitn = finder.castView(view, R.id.tv_appoint_hint, "field 'tvAppointhHitn'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.iv_leibie, "field 'iv_leibie'");
    target.iv_leibie = finder.castView(view, R.id.iv_leibie, "field 'iv_leibie'");
    // The title bar is bound to the custom TitleBarView type. If the layout's widget class and
    // this field's type disagree, binding fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'hidden_image_layout_old'");
    target.hidden_image_layout_old = finder.castView(view, R.id.hidden_image_layout_old, "field 'hidden_image_layout_old'");
    view = finder.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
    target.layout_remark = finder.castView(view, R.id.layout_remark, "field 'layout_remark'");
    view = finder.findRequiredView(source, R.id.layout_remark_accept, "field 'layout_remark_accept'");
    target.layout_remark_accept = finder.castView(view, R.id.layout_remark_accept, "field 'layout_remark_accept'");
    view = finder.findRequiredView(source, R.id.layout_remark_accept_line, "field 'layout_remark_accept_line'");
    target.layout_remark_accept_line = view;
    view = finder.findRequiredView(source, R.id.layout_accept_line, "field 'layout_accept_line'");
    target.layout_accept_line = view;
    view = finder.findRequiredView(source, R.id.layout_accept_view, "field 'layout_accept_view'");
    target.layout_accept_view = view;
    view = finder.findRequiredView(source, R.id.danger_ls, "field 'danger_ls'");
    target.danger_ls = finder.castView(view, R.id.danger_ls, "field 'danger_ls'");
    view = finder.findRequiredView(source, R.id.hidden_video, "field 'hidden_video'");
    target.hidden_video = finder.castView(view, R.id.hidden_video, "field 'hidden_video'");
    view = finder.findRequiredView(source, R.id.hidden_video_fl, "field 'hidden_video_fl'");
    target.hidden_video_fl = finder.castView(view, R.id.hidden_video_fl, "field 'hidden_video_fl'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Clears every field that bind set, in the same order. Any access to them after this sees null.
   */
  @Override
  public void unbind(T target) {
    // Each assignment mirrors one lookup in bind; adding a bound field means adding a line to both
    // methods.
    target.scrollView = null;
    target.hidden_title = null;
    target.hidden_content = null;
    target.ed_remark = null;
    target.ed_remark_accept = null;
    target.hidden_img1 = null;
    target.hidden_img2 = null;
    target.hidden_img3 = null;
    target.hidden_img1_zg = null;
    target.hidden_img2_zg = null;
    target.hidden_img3_zg = null;
    target.tv_type = null;
    target.layout_time = null;
    target.imageLayout = null;
    target.imageLayoutzg = null;
    target.hidden_address = null;
    target.tv_appoint = null;
    target.tv_danger_degree = null;
    target.iv_degree = null;
    target.layout_degree_line = null;
    target.layout_appoint_line = null;
    target.ll_type_line = null;
    target.check = null;
    target.btn_submit = null;
    target.ll_type = null;
    target.layout_appoint = null;
    target.layout_degree = null;
    target.layout_accept = null;
    target.tvAppointhHitn = null;
    target.tv_remark = null;
    target.iv_leibie = null;
    target.mTitleBarView = null;
    target.hidden_image_layout_old = null;
    target.layout_remark = null;
    target.layout_remark_accept = null;
    target.layout_remark_accept_line = null;
    target.layout_accept_line = null;
    target.layout_accept_view = null;
    target.danger_ls = null;
    target.hidden_video = null;
    target.hidden_video_fl = null;
    target.tv_state = null;
    target.tv_time = null;
  }
}
