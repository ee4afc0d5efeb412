/*
 * Connects the five TextView fields of PatrolRecordAdapter.ViewHolderChild to the views of one
 * child row when ButterKnife.bind runs in that holder's constructor. Each id is fetched with
 * findRequiredView, so a layout missing any of them fails with an error naming the field, and
 * castView assigns the typed view. unbind clears the same five fields to null.
 */
package com.velmevo.xyaq.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class PatrolRecordAdapter$ViewHolderChild$$ViewBinder<T extends PatrolRecordAdapter.ViewHolderChild> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids here must match the @Bind annotations on the holder fields.
    view = finder.findRequiredView(source, R.id.tv_week, "field 'childWeek'");
    target.childWeek = finder.castView(view, R.id.tv_week, "field 'childWeek'");
    view = finder.findRequiredView(source, R.id.tv_item_content, "field 'childContent'");
    target.childContent = finder.castView(view, R.id.tv_item_content, "field 'childContent'");
    view = finder.findRequiredView(source, R.id.tv_item_address, "field 'childAddress'");
    target.childAddress = finder.castView(view, R.id.tv_item_address, "field 'childAddress'");
    view = finder.findRequiredView(source, R.id.tv_item_status, "field 'childStatus'");
    target.childStatus = finder.castView(view, R.id.tv_item_status, "field 'childStatus'");
    view = finder.findRequiredView(source, R.id.tv_item_time, "field 'childTime'");
    target.childTime = finder.castView(view, R.id.tv_item_time, "field 'childTime'");
  }

  @Override public void unbind(T target) {
    target.childWeek = null;
    target.childContent = null;
    target.childAddress = null;
    target.childStatus = null;
    target.childTime = null;
  }
}
