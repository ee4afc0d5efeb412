/*
 * Wires the activity's annotated view fields to views in its layout and later releases them. bind
 * looks up each id in the source, casts the view to the field's type and assigns it. unbind sets
 * the same eight fields back to null, so the two methods must change together whenever a bound
 * field is added or removed.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafeEvaluatingTestActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafeEvaluatingTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup fails when the id is absent from the source, and castView fails when
    // the found view is not of the field's type; the quoted field name is carried into that error.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.examination_pager, "field 'examination_pager'");
    target.examination_pager = (ViewPager) finder.castView(view, R.id.examination_pager, "field 'examination_pager'");
    view = finder.findRequiredView(source, R.id.last_test, "field 'last_test'");
    target.last_test = (TextView) finder.castView(view, R.id.last_test, "field 'last_test'");
    view = finder.findRequiredView(source, R.id.next_test, "field 'next_test'");
    target.next_test = (TextView) finder.castView(view, R.id.next_test, "field 'next_test'");
    view = finder.findRequiredView(source, R.id.sub_test, "field 'sub_test'");
    target.sub_test = (TextView) finder.castView(view, R.id.sub_test, "field 'sub_test'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = (TextView) finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = (TextView) finder.castView(view, R.id.tv_total, "field 'tv_total'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references drops the activity's hold on its views, so any use of these fields
    // after unbind meets null.
    target.titleBarView = null;
    target.examination_pager = null;
    target.last_test = null;
    target.next_test = null;
    target.sub_test = null;
    target.tv_num = null;
    target.tv_sum = null;
    target.tv_total = null;
  }
}
