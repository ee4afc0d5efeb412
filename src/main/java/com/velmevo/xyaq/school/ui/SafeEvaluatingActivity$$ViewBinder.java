/*
 * Copies the ten views of SafeEvaluatingActivity's layout into its annotated fields, then clears
 * them again. bind looks up each id with the finder and casts the view to the field's declared
 * type. unbind sets the same fields to null. bind must run before the activity reads any of these
 * fields.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import com.velmevo.xyaq.school.R;

public class SafeEvaluatingActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafeEvaluatingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView searches source, and castView converts the result into the
   * target field's type. The quoted field name is the description ButterKnife puts in its error
   * when a required view is missing or has the wrong type. This means a layout without any one of
   * these ids fails at bind time, not later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.safe_ll1, "field 'safe_ll1'");
    target.safe_ll1 = finder.castView(view, R.id.safe_ll1, "field 'safe_ll1'");
    view = finder.findRequiredView(source, R.id.safe_ll2, "field 'safe_ll2'");
    target.safe_ll2 = finder.castView(view, R.id.safe_ll2, "field 'safe_ll2'");
    view = finder.findRequiredView(source, R.id.safe_ll3, "field 'safe_ll3'");
    target.safe_ll3 = finder.castView(view, R.id.safe_ll3, "field 'safe_ll3'");
    view = finder.findRequiredView(source, R.id.safe_ll4, "field 'safe_ll4'");
    target.safe_ll4 = finder.castView(view, R.id.safe_ll4, "field 'safe_ll4'");
    view = finder.findRequiredView(source, R.id.safe_rl1, "field 'safe_rl1'");
    target.safe_rl1 = finder.castView(view, R.id.safe_rl1, "field 'safe_rl1'");
    view = finder.findRequiredView(source, R.id.safe_rl2, "field 'safe_rl2'");
    target.safe_rl2 = finder.castView(view, R.id.safe_rl2, "field 'safe_rl2'");
    view = finder.findRequiredView(source, R.id.myround, "field 'myround'");
    target.myround = finder.castView(view, R.id.myround, "field 'myround'");
    view = finder.findRequiredView(source, R.id.safe_right, "field 'safe_right'");
    target.safe_right = finder.castView(view, R.id.safe_right, "field 'safe_right'");
    view = finder.findRequiredView(source, R.id.safe_error, "field 'safe_error'");
    target.safe_error = finder.castView(view, R.id.safe_error, "field 'safe_error'");
  }

  /**
   * Nulls exactly the ten fields that bind assigned, so the activity stops referencing its views;
   * any of these fields read after this point is null.
   */
  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.safe_ll1 = null;
    target.safe_ll2 = null;
    target.safe_ll3 = null;
    target.safe_ll4 = null;
    target.safe_rl1 = null;
    target.safe_rl2 = null;
    target.myround = null;
    target.safe_right = null;
    target.safe_error = null;
  }
}
