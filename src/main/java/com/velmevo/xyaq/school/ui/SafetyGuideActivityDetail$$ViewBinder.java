/*
 * Binds the views of SafetyGuideActivityDetail to its fields by resource id, and clears them
 * again. bind looks up each required view in the source, casts it to the field's declared type and
 * assigns it. unbind sets the same fields to null, so the target holds no view references
 * afterwards. Both methods cover the same fields, so a field added to one must be added to the
 * other.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class SafetyGuideActivityDetail$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SafetyGuideActivityDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds the view with one id and casts it to the field's type. The quoted
     * description names the field in the error ButterKnife raises when the view is absent or has
     * the wrong type. A missing id therefore stops binding at that field, and the later fields
     * stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.title_bar, "field 'titleBarView'");
        view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
        // The field and the id differ here: teacher_name receives the view with id tv_status, and
        // the activity writes the record's user name into it.
        view = finder.findRequiredView(source, R.id.tv_status, "field 'teacher_name'");
        target.teacher_name = finder.castView(view, R.id.tv_status, "field 'teacher_name'");
        view = finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'");
        target.iv_image1 = finder.castView(view, R.id.iv_image1, "field 'iv_image1'");
        view = finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'");
        target.iv_image2 = finder.castView(view, R.id.iv_image2, "field 'iv_image2'");
        view = finder.findRequiredView(source, R.id.iv_image3, "field 'iv_image3'");
        target.iv_image3 = finder.castView(view, R.id.iv_image3, "field 'iv_image3'");
        view = finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
        target.layout_img = finder.castView(view, R.id.layout_img, "field 'layout_img'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'");
        target.ed_content = finder.castView(view, R.id.ed_content, "field 'ed_content'");
        view = finder.findRequiredView(source, R.id.layout_remark, "field 'layout_remark'");
        target.layout_remark = finder.castView(view, R.id.layout_remark, "field 'layout_remark'");
        view = finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'");
        target.ed_remark = finder.castView(view, R.id.ed_remark, "field 'ed_remark'");
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
        target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // layout_upload is bound to the hidden_image_layout_old view; the activity only ever sets
        // it to GONE.
        view = finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'layout_upload'");
        target.layout_upload = finder.castView(view, R.id.hidden_image_layout_old, "field 'layout_upload'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the target keeps no references
     * to the views of its layout.
     */
    @Override public void unbind(T target) {
        target.titleBarView = null;
        target.listView = null;
        target.teacher_name = null;
        target.iv_image1 = null;
        target.iv_image2 = null;
        target.iv_image3 = null;
        target.layout_img = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.ed_content = null;
        target.layout_remark = null;
        target.ed_remark = null;
        target.layout_content = null;
        target.btnSubmit = null;
        target.layout_upload = null;
    }
}
