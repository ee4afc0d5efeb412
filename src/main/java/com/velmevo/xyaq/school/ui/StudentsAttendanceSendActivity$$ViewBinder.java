/*
 * Binds each view field of the attendance-report screen to the view with the matching layout ID,
 * and clears those fields again. bind runs through eighteen IDs. For each one it finds the view in
 * source, casts it to the field's declared type and stores it on target. unbind sets the same
 * eighteen fields back to null, so the two lists have to be kept in step whenever a field is added
 * or removed.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

/**
 * T is bounded by the screen class so this binder also serves its subclasses, and it writes the
 * fields directly, which is why they cannot be private.
 */
public class StudentsAttendanceSendActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.StudentsAttendanceSendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when the ID is absent from source, and castView fails
   * when the found view is not of the field's type. The quoted string names the field in either
   * error, so one missing or mistyped view in the layout stops binding outright.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and each value is stored on target straight after
    // its cast.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_yd, "field 'tv_yd'");
    target.tv_yd = finder.castView(view, R.id.tv_yd, "field 'tv_yd'");
    view = finder.findRequiredView(source, R.id.tv_sd, "field 'tv_sd'");
    target.tv_sd = finder.castView(view, R.id.tv_sd, "field 'tv_sd'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    // The two switch fields are cast to the custom switch type, and the two section fields to
    // LinearLayout. Changing a field's type means the layout view with that ID must match it.
    view = finder.findRequiredView(source, R.id.sb_leave, "field 'sb_leave'");
    target.sb_leave = finder.castView(view, R.id.sb_leave, "field 'sb_leave'");
    view = finder.findRequiredView(source, R.id.tv_sj, "field 'tv_sj'");
    target.tv_sj = finder.castView(view, R.id.tv_sj, "field 'tv_sj'");
    view = finder.findRequiredView(source, R.id.tv_bj, "field 'tv_bj'");
    target.tv_bj = finder.castView(view, R.id.tv_bj, "field 'tv_bj'");
    view = finder.findRequiredView(source, R.id.tv_kk, "field 'tv_kk'");
    target.tv_kk = finder.castView(view, R.id.tv_kk, "field 'tv_kk'");
    view = finder.findRequiredView(source, R.id.tv_bj_remark, "field 'tv_bj_remark'");
    target.tv_bj_remark = finder.castView(view, R.id.tv_bj_remark, "field 'tv_bj_remark'");
    view = finder.findRequiredView(source, R.id.sb_sick, "field 'sb_sick'");
    target.sb_sick = finder.castView(view, R.id.sb_sick, "field 'sb_sick'");
    view = finder.findRequiredView(source, R.id.tv_sb, "field 'tv_sb'");
    target.tv_sb = finder.castView(view, R.id.tv_sb, "field 'tv_sb'");
    view = finder.findRequiredView(source, R.id.tv_lx, "field 'tv_lx'");
    target.tv_lx = finder.castView(view, R.id.tv_lx, "field 'tv_lx'");
    view = finder.findRequiredView(source, R.id.tv_hj, "field 'tv_hj'");
    target.tv_hj = finder.castView(view, R.id.tv_hj, "field 'tv_hj'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.layout_sick, "field 'layout_sick'");
    target.layout_sick = finder.castView(view, R.id.layout_sick, "field 'layout_sick'");
    view = finder.findRequiredView(source, R.id.layout_leave, "field 'layout_leave'");
    target.layout_leave = finder.castView(view, R.id.layout_leave, "field 'layout_leave'");
  }

  /**
   * Drops the target's references to every view bound above, so the views are not reachable
   * through the screen after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBarView = null;
    target.tvClass = null;
    target.tv_yd = null;
    target.tv_sd = null;
    target.tv_qq = null;
    target.sb_leave = null;
    target.tv_sj = null;
    target.tv_bj = null;
    target.tv_kk = null;
    target.tv_bj_remark = null;
    target.sb_sick = null;
    target.tv_sb = null;
    target.tv_lx = null;
    target.tv_hj = null;
    target.tv_remark = null;
    target.btn_submit = null;
    target.layout_sick = null;
    target.layout_leave = null;
  }
}
