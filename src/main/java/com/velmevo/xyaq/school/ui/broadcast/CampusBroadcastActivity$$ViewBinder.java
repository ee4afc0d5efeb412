/*
 * Connects the four view fields of CampusBroadcastActivity to the views in its layout by resource
 * id, and releases them again. bind looks up each required view in the source and casts it to the
 * field's type; unbind sets the same four fields back to null.
 */
package com.velmevo.xyaq.school.ui.broadcast;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class CampusBroadcastActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.broadcast.CampusBroadcastActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the field described in the third argument when
    // the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.title_btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.title_btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'quyu'");
    target.quyu = finder.castView(view, R.id.title_btn_right, "field 'quyu'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.main_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.main_viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.btnLeft = null;
    target.quyu = null;
    target.radioGroup = null;
    target.viewPager = null;
  }
}
