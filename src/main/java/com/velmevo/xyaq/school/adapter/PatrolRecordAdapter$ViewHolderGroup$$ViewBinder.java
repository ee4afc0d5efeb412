/*
 * Fills the image and title fields of PatrolRecordAdapter.ViewHolderGroup from a group row when
 * ButterKnife.bind runs in that holder's constructor. Both lookups are required, so a missing id
 * fails with the field name, and unbind sets both fields back to null.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class PatrolRecordAdapter$ViewHolderGroup$$ViewBinder<T extends PatrolRecordAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.tv_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.tv_item_title, "field 'groupTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.groupTitle = null;
  }
}
