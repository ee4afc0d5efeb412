/*
 * Connects a SelectUserActivity instance to its layout: bind looks up the organisation list and
 * the title bar by id and stores them in the activity's fields, and unbind sets both fields back
 * to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SelectUserActivity$$ViewBinder<T extends SelectUserActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.orz_listview, "field 'expListView'");
    target.expListView = (ExpandableListView) finder.castView(view, R.id.orz_listview, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    target.expListView = null;
    target.mTitleBarView = null;
  }
}
