/*
 * Binds the views of an AlarmVideoActivity to its fields and clears them again. bind looks up each
 * of eighteen view ids in the source through the ButterKnife finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same eighteen fields back to null.
 * Each lookup carries a description naming its field, so a missing or wrongly typed view is
 * reported against that field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.JustifyTextView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

/**
 * Bounding the type parameter by AlarmVideoActivity lets this binder fill that class or any
 * subclass, since it only writes fields declared on AlarmVideoActivity.
 */
public class AlarmVideoActivity$$ViewBinder<T extends AlarmVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch View reference is reused for every lookup. Each pair of lines finds the view and
    // then casts it, so a wrong widget type fails at the cast and names the field in the message.
    View view;
    // findRequiredView is the required form of the lookup: the layout must contain every id below,
    // or binding fails with the field description instead of leaving a null field for later code
    // to trip over.
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'nLinearLayout'");
    target.nLinearLayout = (LinearLayout) finder.castView(view, R.id.linear_layout, "field 'nLinearLayout'");
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'nStartTime'");
    target.nStartTime = (TextView) finder.castView(view, R.id.et_start_time, "field 'nStartTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'nEndTime'");
    target.nEndTime = (TextView) finder.castView(view, R.id.et_end_time, "field 'nEndTime'");
    view = finder.findRequiredView(source, R.id.et_type, "field 'nType'");
    target.nType = (TextView) finder.castView(view, R.id.et_type, "field 'nType'");
    view = finder.findRequiredView(source, R.id.et_device, "field 'nDevice'");
    target.nDevice = (TextView) finder.castView(view, R.id.et_device, "field 'nDevice'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'nAddress'");
    target.nAddress = (TextView) finder.castView(view, R.id.et_address, "field 'nAddress'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'nReset'");
    target.nReset = (Button) finder.castView(view, R.id.btn_reset, "field 'nReset'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'nConfirm'");
    target.nConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'nConfirm'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
    target.mListView = (MyListView) finder.castView(view, R.id.base_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'layout'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (LoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The five JustifyTextView labels are bound like the others; initView in the activity
    // dereferences all five, using tv1 as the reference for each, so all of them must be present.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (JustifyTextView) finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (JustifyTextView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (JustifyTextView) finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = (JustifyTextView) finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = (JustifyTextView) finder.castView(view, R.id.tv5, "field 'tv5'");
  }

  /**
   * Drops every reference that bind set, in the same order and for the same eighteen fields.
   * Listeners and adapters attached to those views are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.nLinearLayout = null;
    target.nStartTime = null;
    target.nEndTime = null;
    target.nType = null;
    target.nDevice = null;
    target.nAddress = null;
    target.nReset = null;
    target.nConfirm = null;
    target.mTitleBarView = null;
    target.mListView = null;
    target.layout = null;
    target.loadingView = null;
    target.emptyView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
  }
}
