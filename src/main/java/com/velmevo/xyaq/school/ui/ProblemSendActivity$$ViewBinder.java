/*
 * Wires ProblemSendActivity's title bar, submit button and feedback text field to their layout
 * views by id, storing each in the activity's matching field. Each lookup is required, so a
 * missing view fails at bind time, and unbind clears all three references so the activity stops
 * holding them.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class ProblemSendActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ProblemSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = finder.castView(view, R.id.feedback_content, "field 'feedback_content'");
  }

  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.btn_submit = null;
    target.feedback_content = null;
  }
}
