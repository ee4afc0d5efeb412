/*
 * ButterKnife view binder for AccidentUploadActivity that fills its fourteen view fields in bind
 * and clears them in unbind. Each lookup is required, so bind fails, quoting the field description
 * in the error, if the layout lacks any of these ids or holds a view of the wrong type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.ClearEditText;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * The binder is generic over AccidentUploadActivity and its subclasses, so one binder serves them
 * all.
 */
public class AccidentUploadActivity$$ViewBinder<T extends AccidentUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single View local is reused: each id is looked up, then cast to the field's declared type,
    // such as ClearEditText for tv_title.
    View view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_nature, "field 'tv_nature'");
    target.tv_nature = finder.castView(view, R.id.tv_nature, "field 'tv_nature'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_loss, "field 'tv_loss'");
    target.tv_loss = finder.castView(view, R.id.tv_loss, "field 'tv_loss'");
    view = finder.findRequiredView(source, R.id.tv_death, "field 'tv_death'");
    target.tv_death = finder.castView(view, R.id.tv_death, "field 'tv_death'");
    view = finder.findRequiredView(source, R.id.tv_injured, "field 'tv_injured'");
    target.tv_injured = finder.castView(view, R.id.tv_injured, "field 'tv_injured'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    // The submit button is bound as a Button, unlike the EditText input fields above it.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // The title bar is bound last here while the activity declares it first. The order does not
    // matter, since every lookup is independent.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  /**
   * Clears all fourteen fields set in bind, so any later use of them in the activity throws a
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvSend = null;
    target.tv_title = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_nature = null;
    target.tv_state = null;
    target.tv_level = null;
    target.tv_loss = null;
    target.tv_death = null;
    target.tv_injured = null;
    target.tv_detail = null;
    target.btn_submit = null;
    target.mTitleBarView = null;
  }
}
