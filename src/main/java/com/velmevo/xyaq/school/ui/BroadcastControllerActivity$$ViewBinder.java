/*
 * Binds the activity's title bar and expandable list fields to their layout views through
 * ButterKnife, stopping with an error if either view id is missing, and clears both fields again
 * on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class BroadcastControllerActivity$$ViewBinder<T extends BroadcastControllerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.school_list, "field 'school_list'");
    target.school_list = finder.castView(view, R.id.school_list, "field 'school_list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer refers to the old views after unbinding.
    target.titleBarView = null;
    target.school_list = null;
  }
}
