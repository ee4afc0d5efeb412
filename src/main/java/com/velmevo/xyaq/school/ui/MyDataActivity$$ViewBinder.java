/*
 * Binds the profile screen's views into the fields of MyDataActivity and releases them again. bind
 * looks up each view by resource id in source through ButterKnife's Finder and casts it to its
 * field's type, filling all 19 fields in turn. If a view is missing or has another type,
 * ButterKnife fails with an exception, and the quoted field description names the culprit in its
 * message. unbind nulls the same 19 fields so the activity stops holding views after teardown.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * The generic bound T extends MyDataActivity, so subclasses of the activity can be bound by this
 * same class.
 */
public class MyDataActivity$$ViewBinder<T extends MyDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup; every view is stored in its field right after the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = (ImageView) finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName'");
    target.tv_nickName = (TextView) finder.castView(view, R.id.tv_nickName, "field 'tv_nickName'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.iv_cut, "field 'iv_cut'");
    target.iv_cut = (ImageView) finder.castView(view, R.id.iv_cut, "field 'iv_cut'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tv_post'");
    target.tv_post = (TextView) finder.castView(view, R.id.tv_post, "field 'tv_post'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = (TextView) finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_machine, "field 'tv_machine'");
    target.tv_machine = (TextView) finder.castView(view, R.id.tv_machine, "field 'tv_machine'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = (TextView) finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_portrait, "field 'tv_portrait'");
    target.tv_portrait = (TextView) finder.castView(view, R.id.tv_portrait, "field 'tv_portrait'");
    view = finder.findRequiredView(source, R.id.layout_nickName, "field 'layout_nickName'");
    target.layout_nickName = (LinearLayout) finder.castView(view, R.id.layout_nickName, "field 'layout_nickName'");
    view = finder.findRequiredView(source, R.id.layout_sex, "field 'layout_sex'");
    target.layout_sex = (LinearLayout) finder.castView(view, R.id.layout_sex, "field 'layout_sex'");
    view = finder.findRequiredView(source, R.id.layout_portrait, "field 'layout_portrait'");
    target.layout_portrait = (LinearLayout) finder.castView(view, R.id.layout_portrait, "field 'layout_portrait'");
    view = finder.findRequiredView(source, R.id.layout_post, "field 'layout_post'");
    target.layout_post = (LinearLayout) finder.castView(view, R.id.layout_post, "field 'layout_post'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layout_email'");
    target.layout_email = (LinearLayout) finder.castView(view, R.id.layout_email, "field 'layout_email'");
    view = finder.findRequiredView(source, R.id.layout_machine, "field 'layout_machine'");
    target.layout_machine = (LinearLayout) finder.castView(view, R.id.layout_machine, "field 'layout_machine'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit'");
    target.btn_exit = (Button) finder.castView(view, R.id.btn_exit, "field 'btn_exit'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleBarView = null;
    target.next = null;
    target.tv_nickName = null;
    target.iv_head = null;
    target.iv_cut = null;
    target.tv_sex = null;
    target.tv_post = null;
    target.tv_school = null;
    target.tv_phone = null;
    target.tv_machine = null;
    target.tv_email = null;
    target.tv_portrait = null;
    target.layout_nickName = null;
    target.layout_sex = null;
    target.layout_portrait = null;
    target.layout_post = null;
    target.layout_email = null;
    target.layout_machine = null;
    target.btn_exit = null;
  }
}
