/*
 * Connects the child-row holder of WorkExpandableAdapter to its layout. bind finds five views in
 * the source by id and casts each into a holder field, and unbind sets the same five fields to
 * null. Each lookup passes a field description that the finder uses when reporting a missing view.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class WorkExpandableAdapter$ViewHolderChild$$ViewBinder<T extends WorkExpandableAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view, then casts it to the type of the target field. The
   * id-to-field mapping here is the only link between layout ids and holder fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_time, "field 'childTime'");
    target.childTime = finder.castView(view, R.id.job_time, "field 'childTime'");
    view = finder.findRequiredView(source, R.id.iv_new_tag, "field 'childTag'");
    target.childTag = finder.castView(view, R.id.iv_new_tag, "field 'childTag'");
    view = finder.findRequiredView(source, R.id.iv_job, "field 'childIcon'");
    target.childIcon = finder.castView(view, R.id.iv_job, "field 'childIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_content, "field 'childContent'");
    target.childContent = finder.castView(view, R.id.tv_item_content, "field 'childContent'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'childTeacher'");
    target.childTeacher = finder.castView(view, R.id.tv_item_time, "field 'childTeacher'");
  }

  /**
   * Clears every field set in bind so the holder no longer keeps references to the views.
   */
  @Override public void unbind(T target) {
    target.childTime = null;
    target.childTag = null;
    target.childIcon = null;
    target.childContent = null;
    target.childTeacher = null;
  }
}
