/*
 * Connects a MyGroupFragment to its inflated layout: bind looks up the required layout and
 * orz_listview views, casts them into the fragment's fields, and sends clicks on the layout_hint
 * view to layoutHint; unbind clears the two fields.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class MyGroupFragment$$ViewBinder<T extends MyGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.orz_listview, "field 'expListView'");
    target.expListView = (ExpandableListView) finder.castView(view, R.id.orz_listview, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.layout_hint, "method 'layoutHint'");
    // DebouncingOnClickListener passes a click to doClick but drops rapid repeated taps, so one
    // double tap does not run layoutHint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutHint(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.expListView = null;
  }
}
