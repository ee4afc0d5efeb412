/*
 * Connects GroupDataActivity's fields and click handlers to the views in its layout through
 * ButterKnife. bind looks up each required view by id in source, casts it into the matching field
 * of target, and puts debounced click listeners on four views that all forward to target.onClicks.
 * unbind sets the nine view fields back to null. It does not remove the click listeners, so they
 * stay on the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class GroupDataActivity$$ViewBinder<T extends GroupDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from source, so a
    // layout missing any of these views stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.tv_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.tv_group_theme, "field 'groupTheme'");
    target.groupTheme = finder.castView(view, R.id.tv_group_theme, "field 'groupTheme'");
    view = finder.findRequiredView(source, R.id.tv_group_create_time, "field 'groupTime'");
    target.groupTime = finder.castView(view, R.id.tv_group_create_time, "field 'groupTime'");
    view = finder.findRequiredView(source, R.id.tv_group_user, "field 'groupUser'");
    target.groupUser = finder.castView(view, R.id.tv_group_user, "field 'groupUser'");
    view = finder.findRequiredView(source, R.id.tv_group_detail, "field 'groupDetail'");
    target.groupDetail = finder.castView(view, R.id.tv_group_detail, "field 'groupDetail'");
    view = finder.findRequiredView(source, R.id.tv_group_notice, "field 'groupNotice'");
    target.groupNotice = finder.castView(view, R.id.tv_group_notice, "field 'groupNotice'");
    view = finder.findRequiredView(source, R.id.tv_group_member, "field 'groupMember'");
    target.groupMember = finder.castView(view, R.id.tv_group_member, "field 'groupMember'");
    view = finder.findRequiredView(source, R.id.tvSR, "field 'tvSR'");
    target.tvSR = finder.castView(view, R.id.tvSR, "field 'tvSR'");
    // All four click targets share one handler, and onClicks tells them apart by the id of the
    // view passed in as p0.
    view = finder.findRequiredView(source, R.id.layout_group_detail, "method 'onClicks'");
    // DebouncingOnClickListener ignores clicks that arrive before the one it is handling has been
    // released, so a quick double tap opens one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_group_notice, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_group_member, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The field list matches the one filled in bind, so after unbind none of the bound views is
    // reachable through the activity.
    target.titleBarView = null;
    target.groupName = null;
    target.groupTheme = null;
    target.groupTime = null;
    target.groupUser = null;
    target.groupDetail = null;
    target.groupNotice = null;
    target.groupMember = null;
    target.tvSR = null;
  }
}
