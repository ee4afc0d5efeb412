/*
 * Binds the six views that StatisticalFragment uses from its layout. bind finds each id on the
 * source, casts it to the field's type and stores it on the target. unbind clears the same six
 * fields so the fragment keeps no view references. The quoted field names only appear in error
 * messages when a view is missing or has the wrong type.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class StatisticalFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.StatisticalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without any of these ids fails here instead of leaving
    // a null field for initView to trip over.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.iv_danger, "field 'mDanger'");
    target.mDanger = finder.castView(view, R.id.iv_danger, "field 'mDanger'");
    view = finder.findRequiredView(source, R.id.iv_patrol, "field 'mPatrol'");
    target.mPatrol = finder.castView(view, R.id.iv_patrol, "field 'mPatrol'");
    view = finder.findRequiredView(source, R.id.iv_rehearse, "field 'mRehearse'");
    target.mRehearse = finder.castView(view, R.id.iv_rehearse, "field 'mRehearse'");
    view = finder.findRequiredView(source, R.id.iv_gate, "field 'mGate'");
    target.mGate = finder.castView(view, R.id.iv_gate, "field 'mGate'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, so any field added to bind also needs a line in this
    // list.
    target.viewpager = null;
    target.titleBarView = null;
    target.mDanger = null;
    target.mPatrol = null;
    target.mRehearse = null;
    target.mGate = null;
  }
}
