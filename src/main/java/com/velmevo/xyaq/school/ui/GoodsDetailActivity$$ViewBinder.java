/*
 * Binds each view field of GoodsDetailActivity to the view with the matching id inside `source`,
 * and clears those fields again on unbind. `bind` must run after the layout is inflated so that
 * every id resolves. `unbind` nulls the same fourteen fields so the activity stops holding its
 * views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for each lookup. Each view is found and then cast
    // straight into its target field.
    View view;
    // `findRequiredView` fails when the id is absent from `source`. The quoted field description
    // is the text used in that failure message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    // `castView` converts the found view to the field's declared type, such as TitleBarView here,
    // using the same description if the cast does not fit.
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, R.id.layout_delivery, "field 'layout_delivery'");
    target.layout_delivery = finder.castView(view, R.id.layout_delivery, "field 'layout_delivery'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'tv_delivery_time'");
    target.tv_delivery_time = finder.castView(view, R.id.tv_delivery_time, "field 'tv_delivery_time'");
    view = finder.findRequiredView(source, R.id.tv_delivery_user, "field 'tv_delivery_user'");
    target.tv_delivery_user = finder.castView(view, R.id.tv_delivery_user, "field 'tv_delivery_user'");
    view = finder.findRequiredView(source, R.id.gv_delivery, "field 'gv_delivery'");
    target.gv_delivery = finder.castView(view, R.id.gv_delivery, "field 'gv_delivery'");
    view = finder.findRequiredView(source, R.id.tv_receive_time, "field 'tv_receive_time'");
    target.tv_receive_time = finder.castView(view, R.id.tv_receive_time, "field 'tv_receive_time'");
    view = finder.findRequiredView(source, R.id.tv_receive_user, "field 'tv_receive_user'");
    target.tv_receive_user = finder.castView(view, R.id.tv_receive_user, "field 'tv_receive_user'");
    view = finder.findRequiredView(source, R.id.tv_supplier, "field 'tv_supplier'");
    target.tv_supplier = finder.castView(view, R.id.tv_supplier, "field 'tv_supplier'");
    view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
    target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
    view = finder.findRequiredView(source, R.id.gv_receive, "field 'gv_receive'");
    target.gv_receive = finder.castView(view, R.id.gv_receive, "field 'gv_receive'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.tv_receive_content, "field 'tv_receive_content'");
    target.tv_receive_content = finder.castView(view, R.id.tv_receive_content, "field 'tv_receive_content'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Releases the view references set in `bind`, one assignment per field bound there. Fields are
   * only nulled, so the views themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.iv_more = null;
    target.layout_delivery = null;
    target.tv_delivery_time = null;
    target.tv_delivery_user = null;
    target.gv_delivery = null;
    target.tv_receive_time = null;
    target.tv_receive_user = null;
    target.tv_supplier = null;
    target.ed_remark = null;
    target.gv_receive = null;
    target.btn_submit = null;
    target.tv_receive_content = null;
    target.scrollView = null;
  }
}
