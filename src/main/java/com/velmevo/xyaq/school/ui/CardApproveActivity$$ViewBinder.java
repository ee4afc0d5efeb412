/*
 * Binds the five annotated view fields of CardApproveActivity to views in its layout by resource
 * id and clears them again; bind has to run before the activity uses any of those fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class CardApproveActivity$$ViewBinder<T extends CardApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so binding
    // stops there instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    // Layout id tv_day feeds the field tv_date; renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_day, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.mTitleBarView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.tv_date = null;
  }
}
