/*
 * Binds the five views of the test result screen to the matching fields of a TestResultActivity
 * and clears them again. bind looks up each id in the source and casts it to the field's type, and
 * unbind sets the same fields to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class TestResultActivity$$ViewBinder<T extends TestResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id or a wrong view type makes ButterKnife fail with
    // the quoted field description.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.result_tv, "field 'result_tv'");
    target.result_tv = finder.castView(view, R.id.result_tv, "field 'result_tv'");
    view = finder.findRequiredView(source, R.id.icongood, "field 'icongood'");
    target.icongood = finder.castView(view, R.id.icongood, "field 'icongood'");
    view = finder.findRequiredView(source, R.id.tvgood, "field 'tvgood'");
    target.tvgood = finder.castView(view, R.id.tvgood, "field 'tvgood'");
  }

  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.tv_number = null;
    target.result_tv = null;
    target.icongood = null;
    target.tvgood = null;
  }
}
