/*
 * Connects OrganizationalActivity's bound fields to their views by id, and unbinding clears them
 * again. bind looks up the title bar, the layout and the expandable list, casts each one to its
 * field type and assigns it. It then attaches a debounced click listener on layout_hint that
 * passes the clicked view to the target's layoutHint.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class OrganizationalActivity$$ViewBinder<T extends OrganizationalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.orz_listview, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.orz_listview, "field 'expListView'");
    // layout_hint is looked up only for its click handler; no field keeps it, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.layout_hint, "method 'layoutHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHint(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.layout = null;
    target.expListView = null;
  }
}
