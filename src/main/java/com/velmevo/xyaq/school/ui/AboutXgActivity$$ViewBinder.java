/*
 * ButterKnife view binder for AboutXgActivity: bind looks up the title bar and remark views in the
 * source and stores them in the activity's fields, and unbind clears them again.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AboutXgActivity$$ViewBinder<T extends AboutXgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
  }

  /**
   * Nulling the fields drops the activity's view references, so using them after unbind fails.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_remark = null;
  }
}
