/*
 * Connects the view fields of a CanteenInfoActivity to the views in its layout and releases them
 * again. bind looks up each view by id under source and assigns it, cast to the field's type, to
 * the field of the same name on target. unbind clears the same ten fields. bind has to run before
 * the activity reads any of these fields, and the fields are null again once unbind has run.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * The bound T extends CanteenInfoActivity, so the fields are reached directly on target and
 * subclasses of the activity bind through this same class.
 */
public class CanteenInfoActivity$$ViewBinder<T extends CanteenInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed long enough to be cast
    // and stored.
    View view;
    // findRequiredView fails with an error when the id is not found under source, and the quoted
    // text names the field in that error, so a missing view stops binding here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    // castView takes its target type from the field being assigned, here TitleBarView, and reports
    // the same field text if the view is of another type.
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_canteen_title, "field 'nTitle'");
    target.nTitle = finder.castView(view, R.id.tv_canteen_title, "field 'nTitle'");
    view = finder.findRequiredView(source, R.id.tv_canteen_area, "field 'nArea'");
    target.nArea = finder.castView(view, R.id.tv_canteen_area, "field 'nArea'");
    view = finder.findRequiredView(source, R.id.tv_canteen_address, "field 'nAddress'");
    target.nAddress = finder.castView(view, R.id.tv_canteen_address, "field 'nAddress'");
    view = finder.findRequiredView(source, R.id.tv_canteen_count, "field 'nPerson'");
    target.nPerson = finder.castView(view, R.id.tv_canteen_count, "field 'nPerson'");
    view = finder.findRequiredView(source, R.id.tv_canteen_monitor_count, "field 'nMonitor'");
    target.nMonitor = finder.castView(view, R.id.tv_canteen_monitor_count, "field 'nMonitor'");
    view = finder.findRequiredView(source, R.id.tv_canteen_type, "field 'nType'");
    target.nType = finder.castView(view, R.id.tv_canteen_type, "field 'nType'");
    view = finder.findRequiredView(source, R.id.tv_canteen_gas, "field 'nGas'");
    target.nGas = finder.castView(view, R.id.tv_canteen_gas, "field 'nGas'");
    view = finder.findRequiredView(source, R.id.tv_canteen_group, "field 'nGroup'");
    target.nGroup = finder.castView(view, R.id.tv_canteen_group, "field 'nGroup'");
    // Only the last field is an ImageView; the eight before it are TextViews, and the casts follow
    // each field's declared type.
    view = finder.findRequiredView(source, R.id.tv_canteen_img, "field 'nImage'");
    target.nImage = finder.castView(view, R.id.tv_canteen_img, "field 'nImage'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind, in the same order, so the activity keeps no references
    // to its old views after unbinding.
    target.mTitleBarView = null;
    target.nTitle = null;
    target.nArea = null;
    target.nAddress = null;
    target.nPerson = null;
    target.nMonitor = null;
    target.nType = null;
    target.nGas = null;
    target.nGroup = null;
    target.nImage = null;
  }
}
