/*
 * Binds MyHeadActivity's zoomable avatar view and save label from the layout. bind requires both
 * views by id and casts each to its field's type. unbind nulls both fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TouchImageView;

public class MyHeadActivity$$ViewBinder<T extends MyHeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (TouchImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (TextView) finder.castView(view, R.id.save, "field 'save'");
  }

  /**
   * Releases the two view references set by bind.
   */
  @Override
  public void unbind(T target) {
    target.iv_head = null;
    target.save = null;
  }
}
