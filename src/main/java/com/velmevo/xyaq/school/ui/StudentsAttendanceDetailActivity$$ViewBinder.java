/*
 * Connects each view field of the attendance detail screen to its view in the layout, and later
 * releases those fields. bind looks up each id in the source through the finder, casts the view to
 * the field's type and stores it on the target. unbind sets the same seventeen fields back to
 * null. The string passed with each id names the field, so the finder's error message can say
 * which field failed when a view is missing or has the wrong type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class StudentsAttendanceDetailActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.StudentsAttendanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception when the id is absent from the source, so
   * every bound view must exist in the inflated layout. Each castView call fails when the view is
   * not of the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until it has been cast
    // and stored.
    View view;
    // The title bar is cast to the app's own TitleBarView, so the layout must use that class for
    // this id.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = (TextView) finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_yd, "field 'tvYd'");
    target.tvYd = (TextView) finder.castView(view, R.id.tv_yd, "field 'tvYd'");
    view = finder.findRequiredView(source, R.id.tv_sd, "field 'tvSd'");
    target.tvSd = (TextView) finder.castView(view, R.id.tv_sd, "field 'tvSd'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_qj, "field 'tvQj'");
    target.tvQj = (TextView) finder.castView(view, R.id.tv_qj, "field 'tvQj'");
    view = finder.findRequiredView(source, R.id.tv_bj, "field 'tvBj'");
    target.tvBj = (TextView) finder.castView(view, R.id.tv_bj, "field 'tvBj'");
    view = finder.findRequiredView(source, R.id.tv_bj_remark, "field 'tvBjRemark'");
    target.tvBjRemark = (TextView) finder.castView(view, R.id.tv_bj_remark, "field 'tvBjRemark'");
    view = finder.findRequiredView(source, R.id.tv_sb, "field 'tvSb'");
    target.tvSb = (TextView) finder.castView(view, R.id.tv_sb, "field 'tvSb'");
    view = finder.findRequiredView(source, R.id.tv_lx, "field 'tvLx'");
    target.tvLx = (TextView) finder.castView(view, R.id.tv_lx, "field 'tvLx'");
    view = finder.findRequiredView(source, R.id.tv_hj, "field 'tvHj'");
    target.tvHj = (TextView) finder.castView(view, R.id.tv_hj, "field 'tvHj'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_kk, "field 'tvKk'");
    target.tvKk = (TextView) finder.castView(view, R.id.tv_kk, "field 'tvKk'");
    // The two LinearLayout fields are whole sections that the activity hides or shows from flags
    // in the response, so they are bound as layouts rather than text views.
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'");
    target.layoutQq = (LinearLayout) finder.castView(view, R.id.layout_qq, "field 'layoutQq'");
    view = finder.findRequiredView(source, R.id.layout_has_sb, "field 'layoutHasSb'");
    target.layoutHasSb = (LinearLayout) finder.castView(view, R.id.layout_has_sb, "field 'layoutHasSb'");
  }

  /**
   * Every field assigned in bind is cleared here. A field added to bind must also be cleared here,
   * or the target keeps holding that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleBarView = null;
    target.tvClass = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvYd = null;
    target.tvSd = null;
    target.tvQq = null;
    target.tvQj = null;
    target.tvBj = null;
    target.tvBjRemark = null;
    target.tvSb = null;
    target.tvLx = null;
    target.tvHj = null;
    target.tvRemark = null;
    target.tvKk = null;
    target.layoutQq = null;
    target.layoutHasSb = null;
  }
}
