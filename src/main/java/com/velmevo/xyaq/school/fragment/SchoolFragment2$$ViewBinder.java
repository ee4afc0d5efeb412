/*
 * Copies each of the fragment's nine bound views from its inflated layout into the target's
 * fields, and clears them again. bind looks up every id with findRequiredView, which fails when
 * the id is absent, then castView converts the view to the field's type. unbind sets the same nine
 * fields to null, so the target keeps no views after teardown.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MarqueeText;

public class SchoolFragment2$$ViewBinder<T extends SchoolFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted third argument of each pair is only the description used in the failure message. It
   * names the fragment field, such as tvTitle for the view with id tv_title.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_play = finder.castView(view, R.id.layout_play, "field 'layout_play'");
    view = finder.findRequiredView(source, R.id.tv_zanting, "field 'tv_zanting'");
    target.tv_zanting = finder.castView(view, R.id.tv_zanting, "field 'tv_zanting'");
    view = finder.findRequiredView(source, R.id.tv_shiting, "field 'tv_shiting'");
    target.tv_shiting = finder.castView(view, R.id.tv_shiting, "field 'tv_shiting'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'iv_pause'");
    target.iv_pause = finder.castView(view, R.id.iv_pause, "field 'iv_pause'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.iv_audition, "field 'ivAudition'");
    target.ivAudition = finder.castView(view, R.id.iv_audition, "field 'ivAudition'");
    view = finder.findRequiredView(source, R.id.sb_vol, "field 'sb_vol'");
    target.sb_vol = finder.castView(view, R.id.sb_vol, "field 'sb_vol'");
  }

  /**
   * Must list the same fields as bind. A field left out here would keep its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.layout_play = null;
    target.tv_zanting = null;
    target.tv_shiting = null;
    target.tvTitle = null;
    target.ivPlay = null;
    target.iv_pause = null;
    target.tv_type = null;
    target.ivAudition = null;
    target.sb_vol = null;
  }
}
