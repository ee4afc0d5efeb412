/*
 * Binds the cancellation screen's thirteen views into the activity's fields by resource id and
 * clears them again in unbind. No click handlers are wired here; the activity registers itself as
 * the listener for the views it needs in initView.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class DangerRevokeActivity$$ViewBinder<T extends DangerRevokeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the inflated
    // layout. castView then converts the view to the field's declared type, such as ImageView or
    // TextView.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    // The three picture views and the video thumbnail are bound even when they stay hidden;
    // initData shows only the ones whose URL is present.
    view = finder.findRequiredView(source, R.id.hidden_img1, "field 'hidden_img1'");
    target.hidden_img1 = finder.castView(view, R.id.hidden_img1, "field 'hidden_img1'");
    view = finder.findRequiredView(source, R.id.hidden_img2, "field 'hidden_img2'");
    target.hidden_img2 = finder.castView(view, R.id.hidden_img2, "field 'hidden_img2'");
    view = finder.findRequiredView(source, R.id.hidden_img3, "field 'hidden_img3'");
    target.hidden_img3 = finder.castView(view, R.id.hidden_img3, "field 'hidden_img3'");
    view = finder.findRequiredView(source, R.id.hidden_video, "field 'hidden_video'");
    target.hidden_video = finder.castView(view, R.id.hidden_video, "field 'hidden_video'");
    view = finder.findRequiredView(source, R.id.hidden_content, "field 'hidden_content'");
    target.hidden_content = finder.castView(view, R.id.hidden_content, "field 'hidden_content'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_loc, "field 'tv_loc'");
    target.tv_loc = finder.castView(view, R.id.tv_loc, "field 'tv_loc'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // danger_revoke1 shows the chosen cancel reason; the activity reads its text to decide whether
    // submitting is allowed.
    view = finder.findRequiredView(source, R.id.danger_revoke1, "field 'danger_revoke1'");
    target.danger_revoke1 = finder.castView(view, R.id.danger_revoke1, "field 'danger_revoke1'");
    view = finder.findRequiredView(source, R.id.notice_send2, "field 'notice_send2'");
    target.notice_send2 = finder.castView(view, R.id.notice_send2, "field 'notice_send2'");
    // Although btn_submit also triggers the cancel request, only the field is bound; its click
    // goes through the activity's onClick.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Every field set in bind must be nulled here, so the activity stops holding views after the
   * layout goes away.
   */
  @Override public void unbind(T target) {
    target.mTitleBarView = null;
    target.hidden_img1 = null;
    target.hidden_img2 = null;
    target.hidden_img3 = null;
    target.hidden_video = null;
    target.hidden_content = null;
    target.tv_type = null;
    target.tv_loc = null;
    target.tv_state = null;
    target.tv_time = null;
    target.danger_revoke1 = null;
    target.notice_send2 = null;
    target.btn_submit = null;
  }
}
