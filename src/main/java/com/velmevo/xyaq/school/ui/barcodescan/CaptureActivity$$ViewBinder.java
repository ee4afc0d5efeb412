/*
 * Binds the title bar view to the activity's mTitleBarView field: bind looks the view up by its id
 * and casts it, failing if it is absent, and unbind sets the field back to null.
 */
package com.velmevo.xyaq.school.ui.barcodescan;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override public void unbind(T target) {
    target.mTitleBarView = null;
  }
}
