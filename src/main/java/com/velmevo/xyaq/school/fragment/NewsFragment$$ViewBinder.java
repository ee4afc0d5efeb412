/*
 * Looks up the title_bar, radioGroup and cv_viewpager views in the layout, casts each into the
 * matching NewsFragment field, and unbind sets all three back to null. findRequiredView fails when
 * an id is absent and names the field in its message.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.cv_viewpager, "field 'viewpager'");
    target.viewpager = (CustomViewPager) finder.castView(view, R.id.cv_viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding references to views of a destroyed
    // layout.
    target.titleBarView = null;
    target.radioGroup = null;
    target.viewpager = null;
  }
}
