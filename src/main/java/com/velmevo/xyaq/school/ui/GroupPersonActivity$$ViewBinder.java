/*
 * Copies views from the inflated layout into the two annotated fields of the group-person screen,
 * and sets both fields back to null on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class GroupPersonActivity$$ViewBinder<T extends GroupPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the list and
    // title bar are non-null once bind returns.
    view = finder.findRequiredView(source, R.id.orz_listview, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.orz_listview, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }
  
  @Override
  public void unbind(T target) {
    target.expListView = null;
    target.mTitleBarView = null;
  }
}
