/*
 * Binds ViewHolderGroup.groupTitle to the tv_title view through findRequiredView and castView, and
 * sets it back to null in unbind.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class MonitorExpandableAdapter$ViewHolderGroup$$ViewBinder<T extends com.velmevo.xyaq.school.adapter.MonitorExpandableAdapter.ViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view id is tv_title while the field it fills is groupTitle.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.tv_title, "field 'groupTitle'");
  }

  @Override
  public void unbind(T target) {
    target.groupTitle = null;
  }
}
