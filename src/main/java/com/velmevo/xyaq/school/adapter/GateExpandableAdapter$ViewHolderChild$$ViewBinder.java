/*
 * Binds the three TextView fields of GateExpandableAdapter.ViewHolderChild to their views in a
 * child row and clears them again. bind looks up each view by id with findRequiredView, which
 * fails with an error naming the field if the id is absent, and then casts the view to the field's
 * type. unbind sets each field to null so the holder no longer references the row's views.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class GateExpandableAdapter$ViewHolderChild$$ViewBinder<T extends GateExpandableAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gate_child_day, "field 'gate_child_day'");
    target.gate_child_day = finder.castView(view, R.id.gate_child_day, "field 'gate_child_day'");
    view = finder.findRequiredView(source, R.id.gate_child_intime, "field 'gate_child_intime'");
    target.gate_child_intime = finder.castView(view, R.id.gate_child_intime, "field 'gate_child_intime'");
    view = finder.findRequiredView(source, R.id.gate_child_outtime, "field 'gate_child_outtime'");
    target.gate_child_outtime = finder.castView(view, R.id.gate_child_outtime, "field 'gate_child_outtime'");
  }

  /**
   * After this runs, the holder's fields are null until bind is called again.
   */
  @Override public void unbind(T target) {
    target.gate_child_day = null;
    target.gate_child_intime = null;
    target.gate_child_outtime = null;
  }
}
