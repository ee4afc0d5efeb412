/*
 * Binds GateExpandableAdapter.ViewHolderGroup fields to a group row: imageView to tv_item_img and
 * groupTitle to job_title. Each lookup fails with an error naming the field if the id is missing.
 * unbind nulls both fields so the holder drops its references to the row's views.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class GateExpandableAdapter$ViewHolderGroup$$ViewBinder<T extends GateExpandableAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.tv_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.job_title, "field 'groupTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.groupTitle = null;
  }
}
