/*
 * Fills the seven view fields of a CourseExpandableAdapter child holder from a row view, and
 * clears them again on unbind. ButterKnife finds this class by the holder's name when
 * ViewHolderChild calls ButterKnife.bind. For that reason, each id here must match the @Bind
 * annotation on the same field.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class CourseExpandableAdapter$ViewHolderChild$$ViewBinder<T extends CourseExpandableAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field if the layout lacks the id, so a
    // layout change shows up at bind time instead of as a null later.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the row views be released while the holder object itself lives on.
    target.tv_date = null;
    target.iv_video = null;
    target.tv_title = null;
    target.tv_user = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_detail = null;
  }
}
