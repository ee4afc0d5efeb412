/*
 * Wires the text broadcast fragment's title and content inputs, submit button, clickable text
 * label and character counter to their layout views. bind finds each required id in source, casts
 * it to the field's type and assigns it to the target. unbind nulls all five fields so the
 * fragment drops its view references.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class TextRadioFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.TextRadioFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_title, "field 'edTitle'");
    target.edTitle = finder.castView(view, R.id.ed_title, "field 'edTitle'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.edTitle = null;
    target.edContent = null;
    target.btnSubmit = null;
    target.text = null;
    target.tvCount = null;
  }
}
