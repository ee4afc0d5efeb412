/*
 * Binds the title bar and help text view of the help screen from the layout, failing at bind if
 * either id is absent, and nulls both on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_help_content, "field 'tv_help_content'");
    target.tv_help_content = finder.castView(view, R.id.tv_help_content, "field 'tv_help_content'");
  }
  
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_help_content = null;
  }
}
