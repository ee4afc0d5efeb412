/*
 * Connects the views of a CanteenUserActivity to its fields and routes three clicks to its
 * onClicks method. bind stores ten views in fields, each cast to the field's type. It gives the
 * back button, the call row and the add row a DebouncingOnClickListener that forwards the clicked
 * view to onClicks. linear_add and linear_call are looked up only to attach their listeners and
 * are never stored. unbind clears the ten stored fields but leaves the click listeners on the
 * views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;

/**
 * T extends CanteenUserActivity, which lets the listeners call target.onClicks directly and lets
 * subclasses use this binder.
 */
public class CanteenUserActivity$$ViewBinder<T extends CanteenUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // civhead receives the ImageView and civheads a TextView; the activity shows one or the other
    // for the avatar.
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civhead'");
    target.civhead = finder.castView(view, R.id.civ_head, "field 'civhead'");
    view = finder.findRequiredView(source, R.id.civ_heads, "field 'civheads'");
    target.civheads = finder.castView(view, R.id.civ_heads, "field 'civheads'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvuser'");
    target.tvuser = finder.castView(view, R.id.tv_user, "field 'tvuser'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = finder.castView(view, R.id.tv_3, "field 'tv_3'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = finder.castView(view, R.id.tv_4, "field 'tv_4'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = finder.castView(view, R.id.tv_5, "field 'tv_5'");
    view = finder.findRequiredView(source, R.id.add_friend, "field 'add_friend'");
    target.add_friend = finder.castView(view, R.id.add_friend, "field 'add_friend'");
    // The back view serves two purposes: it is stored in a field and also given a click listener,
    // which is why its lookup text names both the field and the method.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClicks'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run onClicks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // No field is set here, so this view is not cleared by unbind; only its listener is attached.
    view = finder.findRequiredView(source, R.id.linear_add, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Like the add row, the call row is found only to attach the shared onClicks listener.
    view = finder.findRequiredView(source, R.id.linear_call, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the ten fields stored in bind; the listeners stay set on the views.
    target.civhead = null;
    target.civheads = null;
    target.tvuser = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.add_friend = null;
    target.back = null;
  }
}
