/*
 * Binds the report-duty screen's views into the matching fields of a ReportDutyActivity and clears
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it. unbind sets the same seventeen fields back to null. The activity's
 * code uses these fields from initView onward, so bind must have run first.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ReportDutyActivity$$ViewBinder<T extends ReportDutyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one required view by id and then casts it to the target field's type.
   * The quoted field name is only used in the error that ButterKnife raises when a view is missing
   * or of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvLeader, "field 'tvLeader'");
    target.tvLeader = finder.castView(view, R.id.tvLeader, "field 'tvLeader'");
    view = finder.findRequiredView(source, R.id.tvLeaderPhone, "field 'tvLeaderPhone'");
    target.tvLeaderPhone = finder.castView(view, R.id.tvLeaderPhone, "field 'tvLeaderPhone'");
    view = finder.findRequiredView(source, R.id.ivMap, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.ivMap, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.edtRemark, "field 'edtRemark'");
    target.edtRemark = finder.castView(view, R.id.edtRemark, "field 'edtRemark'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txtPhone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txtLeader, "field 'txtLeader'");
    target.txtLeader = finder.castView(view, R.id.txtLeader, "field 'txtLeader'");
    view = finder.findRequiredView(source, R.id.txtLeaderPhone, "field 'txtLeaderPhone'");
    target.txtLeaderPhone = finder.castView(view, R.id.txtLeaderPhone, "field 'txtLeaderPhone'");
    view = finder.findRequiredView(source, R.id.txtMap, "field 'txtMap'");
    target.txtMap = finder.castView(view, R.id.txtMap, "field 'txtMap'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The id item_delete goes into the field btnDelete, so the message names the field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.item_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.item_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.layoutRemark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.layoutRemark, "field 'layoutRemark'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding references to the views once it
   * is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tvStatus = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvLeader = null;
    target.tvLeaderPhone = null;
    target.ivMap = null;
    target.edtRemark = null;
    target.txtStatus = null;
    target.txtUserName = null;
    target.txtPhone = null;
    target.txtLeader = null;
    target.txtLeaderPhone = null;
    target.txtMap = null;
    target.btnSubmit = null;
    target.btnDelete = null;
    target.mTitleBarView = null;
    target.layoutRemark = null;
  }
}
