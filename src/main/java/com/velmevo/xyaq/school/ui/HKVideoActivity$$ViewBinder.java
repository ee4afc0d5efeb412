/*
 * Binds the seventeen views of the video playing screen to fields of the activity, and sets all of
 * them back to null on unbind. Each lookup reuses one local view variable and casts it to the
 * field's declared type straight away. A missing id, or a view of the wrong class, therefore fails
 * at bind time with a message naming the field.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class HKVideoActivity$$ViewBinder<T extends HKVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // title_bar_landscape and the layout_ and tv_ views that follow are bound to fields with the
    // same names as their ids.
    view = finder.findRequiredView(source, R.id.title_bar_landscape, "field 'title_bar_landscape'");
    target.title_bar_landscape = finder.castView(view, R.id.title_bar_landscape, "field 'title_bar_landscape'");
    view = finder.findRequiredView(source, R.id.layout_operate, "field 'layout_operate'");
    target.layout_operate = finder.castView(view, R.id.layout_operate, "field 'layout_operate'");
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'layout_exit'");
    target.layout_exit = finder.castView(view, R.id.layout_exit, "field 'layout_exit'");
    view = finder.findRequiredView(source, R.id.layout_call, "field 'layout_call'");
    target.layout_call = finder.castView(view, R.id.layout_call, "field 'layout_call'");
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layout_area'");
    target.layout_area = finder.castView(view, R.id.layout_area, "field 'layout_area'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tv_toast'");
    target.tv_toast = finder.castView(view, R.id.tv_toast, "field 'tv_toast'");
    view = finder.findRequiredView(source, R.id.iv_talk, "field 'iv_talk'");
    target.iv_talk = finder.castView(view, R.id.iv_talk, "field 'iv_talk'");
    // Here the field name differs from the id: the Sur_Player view fills m_PlayView.
    view = finder.findRequiredView(source, R.id.Sur_Player, "field 'm_PlayView'");
    target.m_PlayView = finder.castView(view, R.id.Sur_Player, "field 'm_PlayView'");
    view = finder.findRequiredView(source, R.id.iv_change, "field 'iv_change'");
    target.iv_change = finder.castView(view, R.id.iv_change, "field 'iv_change'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The realplay_record_ly, realplay_record_iv and realplay_record_tv ids fill
    // mRealPlayRecordLy, mRealPlayRecordIv and mRealPlayRecordTv. ivEme is bound between them, but
    // that order has no effect because each lookup stands alone.
    view = finder.findRequiredView(source, R.id.realplay_record_ly, "field 'mRealPlayRecordLy'");
    target.mRealPlayRecordLy = finder.castView(view, R.id.realplay_record_ly, "field 'mRealPlayRecordLy'");
    view = finder.findRequiredView(source, R.id.realplay_record_iv, "field 'mRealPlayRecordIv'");
    target.mRealPlayRecordIv = finder.castView(view, R.id.realplay_record_iv, "field 'mRealPlayRecordIv'");
    view = finder.findRequiredView(source, R.id.ivEme, "field 'ivEme'");
    target.ivEme = finder.castView(view, R.id.ivEme, "field 'ivEme'");
    view = finder.findRequiredView(source, R.id.realplay_record_tv, "field 'mRealPlayRecordTv'");
    target.mRealPlayRecordTv = finder.castView(view, R.id.realplay_record_tv, "field 'mRealPlayRecordTv'");
  }
  
  /**
   * Clears the same seventeen fields bound above, so the activity stops holding references to
   * those views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.title_bar_landscape = null;
    target.layout_operate = null;
    target.layout_exit = null;
    target.layout_call = null;
    target.layout_area = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_toast = null;
    target.iv_talk = null;
    target.m_PlayView = null;
    target.iv_change = null;
    target.btn_back = null;
    target.mRealPlayRecordLy = null;
    target.mRealPlayRecordIv = null;
    target.ivEme = null;
    target.mRealPlayRecordTv = null;
  }
}
