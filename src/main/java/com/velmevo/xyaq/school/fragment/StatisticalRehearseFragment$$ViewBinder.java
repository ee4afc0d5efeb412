/*
 * Wires the statistics fragment's three line charts and three text labels to their layout views,
 * and clears them again. bind looks up each id in the given source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same six fields back to null, so it
 * belongs after the views are gone.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class StatisticalRehearseFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.StatisticalRehearseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed with each id names the field in the error ButterKnife raises
    // when the view is missing or of the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.chat_title1, "field 'mChart1'");
    target.mChart1 = finder.castView(view, R.id.chat_title1, "field 'mChart1'");
    view = finder.findRequiredView(source, R.id.chat_title2, "field 'mChart2'");
    target.mChart2 = finder.castView(view, R.id.chat_title2, "field 'mChart2'");
    view = finder.findRequiredView(source, R.id.chat_title3, "field 'mChart3'");
    target.mChart3 = finder.castView(view, R.id.chat_title3, "field 'mChart3'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_persons, "field 'tvPersons'");
    target.tvPersons = finder.castView(view, R.id.tv_persons, "field 'tvPersons'");
    view = finder.findRequiredView(source, R.id.tv_voices, "field 'tvVoices'");
    target.tvVoices = finder.castView(view, R.id.tv_voices, "field 'tvVoices'");
  }

  @Override
  public void unbind(T target) {
    target.mChart1 = null;
    target.mChart2 = null;
    target.mChart3 = null;
    target.tvCount = null;
    target.tvPersons = null;
    target.tvVoices = null;
  }
}
