/*
 * Binds the education search screen for ButterKnife. It finds the search box, list and title text
 * in the given source, casts each onto the activity's field, and routes taps on the cancel view to
 * tvCancel. bind must run before the activity uses those fields, and unbind clears them afterward.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SearchEditText;

public class SearchEducationActivity$$ViewBinder<T extends SearchEducationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id used here must exist.
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = (SearchEditText) finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = (TextView) finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'tvCancel'");
    // DebouncingOnClickListener filters out repeated rapid clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tvCancel(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three field references are cleared here; the cancel click listener stays attached
    // to its view.
    target.edSearch = null;
    target.listView = null;
    target.tv_search = null;
  }
}
