/*
 * Connects ComeToSchoolActivity's title bar, class and user text views, submit button and tag
 * layout to the views in its layout. bind finds each required id in source and casts it to the
 * field's type, failing with an error that names the field if the layout lacks it. unbind sets the
 * same five fields back to null, so the activity no longer holds its views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TagFlowLayout;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ComeToSchoolActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ComeToSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.tv_class = null;
    target.tv_user = null;
    target.btn_submit = null;
    target.flowLayout = null;
  }
}
