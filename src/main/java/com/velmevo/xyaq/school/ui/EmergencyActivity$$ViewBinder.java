/*
 * Binds the swipe refresh layout, title bar, empty view and list from the activity's layout into
 * fields of EmergencyActivity. bind finds each required view by id and casts it to its field's
 * type, so a missing or mistyped view fails at bind time. unbind nulls all four fields.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class EmergencyActivity$$ViewBinder<T extends EmergencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyView) finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // The list is bound here, so the activity can use eme_list directly in initView without
    // looking it up.
    view = finder.findRequiredView(source, R.id.eme_list, "field 'eme_list'");
    target.eme_list = (ListView) finder.castView(view, R.id.eme_list, "field 'eme_list'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.titleBarView = null;
    target.emptyView = null;
    target.eme_list = null;
  }
}
