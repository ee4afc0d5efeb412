/*
 * Connects the group-row holder of WorkExpandableAdapter to its image and title views, using the
 * same required-view lookup and cast pattern.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class WorkExpandableAdapter$ViewHolderGroup$$ViewBinder<T extends WorkExpandableAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.tv_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.job_title, "field 'groupTitle'");
  }

  /**
   * Nulls the two fields set in bind.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.groupTitle = null;
  }
}
