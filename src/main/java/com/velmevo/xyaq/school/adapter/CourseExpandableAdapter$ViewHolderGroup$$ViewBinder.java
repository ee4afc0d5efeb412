/*
 * Binds the image and title views of a CourseExpandableAdapter group holder by id and clears them
 * on unbind; ButterKnife uses it when ViewHolderGroup calls ButterKnife.bind. Each lookup is
 * required, so list_item_job_title must contain both ids.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class CourseExpandableAdapter$ViewHolderGroup$$ViewBinder<T extends CourseExpandableAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.tv_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.job_title, "field 'groupTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.groupTitle = null;
  }
}
