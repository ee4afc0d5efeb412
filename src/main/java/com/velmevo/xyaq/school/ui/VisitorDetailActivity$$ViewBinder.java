/*
 * Connects the nine view fields of VisitorDetailActivity to views found in a source, and later
 * clears them. bind looks up each id through the ButterKnife Finder and casts the view to the type
 * of the field it fills. The description string goes with each call so that a failure names the
 * field. unbind sets the same nine fields to null so the activity stops holding those views. bind
 * can only succeed after the layout holding these ids has been inflated, and the fields must stay
 * reachable from this package under these exact names.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class VisitorDetailActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.VisitorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once when an id is absent, so a layout without any one of these nine
   * ids stops binding instead of leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup, and each pair of calls must use the same
    // id so that the cast and any error refer to the field just looked up.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.visitor_name, "field 'visitor_name'");
    target.visitor_name = finder.castView(view, R.id.visitor_name, "field 'visitor_name'");
    view = finder.findRequiredView(source, R.id.visitor_company, "field 'visitor_company'");
    target.visitor_company = finder.castView(view, R.id.visitor_company, "field 'visitor_company'");
    view = finder.findRequiredView(source, R.id.visitor_phone, "field 'visitor_phone'");
    target.visitor_phone = finder.castView(view, R.id.visitor_phone, "field 'visitor_phone'");
    view = finder.findRequiredView(source, R.id.visitor_time, "field 'visitor_time'");
    target.visitor_time = finder.castView(view, R.id.visitor_time, "field 'visitor_time'");
    view = finder.findRequiredView(source, R.id.visitor_detail, "field 'visitor_detail'");
    target.visitor_detail = finder.castView(view, R.id.visitor_detail, "field 'visitor_detail'");
    view = finder.findRequiredView(source, R.id.visitor_num, "field 'visitor_num'");
    target.visitor_num = finder.castView(view, R.id.visitor_num, "field 'visitor_num'");
    view = finder.findRequiredView(source, R.id.visitor_touser, "field 'visitor_touser'");
    target.visitor_touser = finder.castView(view, R.id.visitor_touser, "field 'visitor_touser'");
    view = finder.findRequiredView(source, R.id.visitor_item_img, "field 'visitor_item_img'");
    target.visitor_item_img = finder.castView(view, R.id.visitor_item_img, "field 'visitor_item_img'");
  }

  /**
   * After this runs, code that still touches these fields gets null, so unbind belongs at the end
   * of the activity's life.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.visitor_name = null;
    target.visitor_company = null;
    target.visitor_phone = null;
    target.visitor_time = null;
    target.visitor_detail = null;
    target.visitor_num = null;
    target.visitor_touser = null;
    target.visitor_item_img = null;
  }
}
