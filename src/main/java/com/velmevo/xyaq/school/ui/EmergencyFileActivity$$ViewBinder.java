/*
 * Binds the content text, the title text and the title bar from the activity's layout into fields
 * of EmergencyFileActivity. bind finds each required view by id and casts it to its field's type.
 * unbind nulls the same three fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class EmergencyFileActivity$$ViewBinder<T extends EmergencyFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The title bar is bound last; order does not matter, since each lookup stands alone.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_content = null;
    target.tv_title = null;
    target.mTitleBarView = null;
  }
}
