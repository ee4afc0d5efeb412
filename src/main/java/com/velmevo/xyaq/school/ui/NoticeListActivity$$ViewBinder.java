/*
 * Connects NoticeListActivity's annotated fields to the views of its inflated layout. bind looks
 * up each id in source, casts the view to the field's type where needed and stores it on the
 * target. unbind clears the same six fields so the activity no longer holds those views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so every id
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = (TextView) finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // view1 and view2 are plain View fields, so they are stored without a cast.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.notice_list, "field 'notice_list'");
    target.notice_list = (ListView) finder.castView(view, R.id.notice_list, "field 'notice_list'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.text1 = null;
    target.text2 = null;
    target.view1 = null;
    target.view2 = null;
    target.notice_list = null;
  }
}
