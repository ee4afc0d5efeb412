/*
 * Takes the notice screen's title bar, three text views and playback icon from the source by
 * resource id and stores each, cast to its field type, in the activity's fields. unbind sets the
 * same five fields to null. A missing id makes findRequiredView fail, and the quoted description
 * names the field in the message.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class AlarmDetailNoticeActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.AlarmDetailNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_audition, "field 'ivAudition'");
    target.ivAudition = (ImageView) finder.castView(view, R.id.iv_audition, "field 'ivAudition'");
  }

  /**
   * After this the activity's view fields are null and must not be touched, for example by a late
   * callback.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.ivAudition = null;
  }
}
