/*
 * Looks up each view that StudentListActivity binds with @Bind by its resource id, casts it to the
 * field's declared type and assigns it to the activity; unbind sets the same three fields back to
 * null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SearchEditText;
import com.velmevo.xyaq.school.view.TitleBarView;

public class StudentListActivity$$ViewBinder<T extends StudentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView fail when the id is missing from the layout or the view has
    // another type, and the quoted field name goes into that error message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.exp_listview, "field 'expListView'");
    target.expListView = (ExpandableListView) finder.castView(view, R.id.exp_listview, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = (SearchEditText) finder.castView(view, R.id.ed_search, "field 'edSearch'");
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.expListView = null;
    target.edSearch = null;
  }
}
