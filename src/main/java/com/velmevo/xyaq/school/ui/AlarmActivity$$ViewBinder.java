/*
 * Connects each annotated view field of AlarmActivity to its widget in the activity's layout, and
 * clears those references again when the screen is torn down. bind looks up every id through the
 * Finder, casts the result to the field's declared type and stores it on the target. unbind sets
 * the same sixteen fields back to null. The two methods work as a pair. A view field added to or
 * removed from AlarmActivity needs both a lookup here and a matching null assignment in unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.JustifyTextView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AlarmActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for each lookup, and source is the root the Finder
   * searches. If a required id is missing from the layout, findRequiredView fails at once. If the
   * view does not fit the field's type, castView fails. In both cases the quoted field description
   * is used in the error message, so the message names the field that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'nLinearLayout'");
    target.nLinearLayout = finder.castView(view, R.id.linear_layout, "field 'nLinearLayout'");
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'nStartTime'");
    target.nStartTime = finder.castView(view, R.id.et_start_time, "field 'nStartTime'");
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'nEndTime'");
    target.nEndTime = finder.castView(view, R.id.et_end_time, "field 'nEndTime'");
    view = finder.findRequiredView(source, R.id.et_type, "field 'nType'");
    target.nType = finder.castView(view, R.id.et_type, "field 'nType'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'nAddress'");
    target.nAddress = finder.castView(view, R.id.et_address, "field 'nAddress'");
    view = finder.findRequiredView(source, R.id.et_device, "field 'et_device'");
    target.et_device = finder.castView(view, R.id.et_device, "field 'et_device'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'nReset'");
    target.nReset = finder.castView(view, R.id.btn_reset, "field 'nReset'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'nConfirm'");
    target.nConfirm = finder.castView(view, R.id.btn_confirm, "field 'nConfirm'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.base_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    target.mRefreshAndLoadMoreView = finder.castView(view, R.id.mRefreshAndLoadMoreView, "field 'mRefreshAndLoadMoreView'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
  }

  /**
   * Nulling every bound field lets the widgets be released with the view hierarchy. After this
   * call, any code that still touches these fields on the target sees null.
   */
  @Override public void unbind(T target) {
    target.nLinearLayout = null;
    target.nStartTime = null;
    target.nEndTime = null;
    target.nType = null;
    target.nAddress = null;
    target.et_device = null;
    target.nReset = null;
    target.nConfirm = null;
    target.mTitleBarView = null;
    target.mListView = null;
    target.mRefreshAndLoadMoreView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
  }
}
