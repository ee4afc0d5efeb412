/*
 * Connects AssignHomeworkActivity's annotated fields to views found in a layout source and routes
 * clicks to its onClicks handler. bind looks up each id, casts the view to the field's type and
 * stores it on the target. Three of the input fields and the submit button also get a click
 * listener that passes the clicked view to onClicks. unbind clears the same ten fields, so the
 * target keeps no view references afterwards.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

public class AssignHomeworkActivity$$ViewBinder<T extends AssignHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if the id is absent from source, so the
   * layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.hidden_title, "field 'hiddenTitle'");
    target.hiddenTitle = finder.castView(view, R.id.hidden_title, "field 'hiddenTitle'");
    view = finder.findRequiredView(source, R.id.hidden_content, "field 'hiddenContent'");
    target.hiddenContent = finder.castView(view, R.id.hidden_content, "field 'hiddenContent'");
    view = finder.findRequiredView(source, R.id.tv_arrangement_objects, "field 'tvObjects' and method 'onClicks'");
    target.tvObjects = finder.castView(view, R.id.tv_arrangement_objects, "field 'tvObjects'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // only one picker. It passes the view through so that onClicks can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject' and method 'onClicks'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClicks'");
    target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.layout_courseware, "field 'layout_courseware'");
    target.layout_courseware = finder.castView(view, R.id.layout_courseware, "field 'layout_courseware'");
    // The submit button is looked up only to attach the listener. No field holds it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClicks(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.hiddenTitle = null;
    target.hiddenContent = null;
    target.tvObjects = null;
    target.tvSubject = null;
    target.tv_class = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.layout_courseware = null;
  }
}
