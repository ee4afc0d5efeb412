/*
 * Binds the views of SafeNewsActivity's layout (the title bar, the two tab labels, their two
 * indicator views and the pager), and unbind clears the same six fields.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafeNewsActivity$$ViewBinder<T extends SafeNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every id is required, so a layout missing any of them makes bind throw with the field named
    // in the message.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // The indicator fields are plain View, so the found view is stored without a cast.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.main_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.main_viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.text1 = null;
    target.text2 = null;
    target.view1 = null;
    target.view2 = null;
    target.viewPager = null;
  }
}
