/*
 * Binds ViewHolderChild's two TextViews by id from the source view, using findRequiredView so that
 * a missing id fails at bind time, and sets both fields back to null in unbind.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class MonitorExpandableAdapter$ViewHolderChild$$ViewBinder<T extends com.velmevo.xyaq.school.adapter.MonitorExpandableAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label findRequiredView and castView use to identify which view
    // was missing or had the wrong type.
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
    target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
    view = finder.findRequiredView(source, R.id.tv_item_address, "field 'tv_item_address'");
    target.tv_item_address = finder.castView(view, R.id.tv_item_address, "field 'tv_item_address'");
  }

  @Override
  public void unbind(T target) {
    target.tv_item_title = null;
    target.tv_item_address = null;
  }
}
