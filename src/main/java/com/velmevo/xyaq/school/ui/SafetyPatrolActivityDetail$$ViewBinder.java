/*
 * Binds the sixteen view fields of SafetyPatrolActivityDetail to views in its layout, and clears
 * them again. bind looks up each resource id through the finder and source that ButterKnife
 * supplies, casts the view and assigns it to the matching field on the target. unbind sets the
 * same fields back to null. Each id is required: findRequiredView fails with the quoted field
 * description when the view is missing, and castView reports that same description when the view
 * has a different type.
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
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyPatrolActivityDetail$$ViewBinder<T extends SafetyPatrolActivityDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Binding order does not matter because every lookup is independent. The string passed
        // twice per line is only used in the error message if that view is absent or of another
        // type.
        target.titleBarView = (TitleBarView) finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'"), R.id.title_bar, "field 'titleBarView'");
        target.ed_remark = (EditText) finder.castView(finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'"), R.id.ed_remark, "field 'ed_remark'");
        target.listView = (MyListView) finder.castView(finder.findRequiredView(source, R.id.base_listview, "field 'listView'"), R.id.base_listview, "field 'listView'");
        target.teacher_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'"), R.id.teacher_name, "field 'teacher_name'");
        target.teacher_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.teacher_time, "field 'teacher_time'"), R.id.teacher_time, "field 'teacher_time'");
        target.iv_image1 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'"), R.id.iv_image1, "field 'iv_image1'");
        target.iv_image2 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'"), R.id.iv_image2, "field 'iv_image2'");
        target.iv_image3 = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_image3, "field 'iv_image3'"), R.id.iv_image3, "field 'iv_image3'");
        target.layout_img = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'"), R.id.layout_img, "field 'layout_img'");
        target.et_tel = (TextView) finder.castView(finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'"), R.id.et_tel, "field 'et_tel'");
        target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.tv_remark = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'"), R.id.tv_remark, "field 'tv_remark'");
        target.mTvContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        target.mTvStatus = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'"), R.id.tv_status, "field 'mTvStatus'");
        target.btnSubmit = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
        // This field takes the view with id hidden_image_layout_old, not an id named after the
        // field. A layout change must keep that id, or bind fails at this line.
        target.layout_upload = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'layout_upload'"), R.id.hidden_image_layout_old, "field 'layout_upload'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned. After this call the activity holds no view
        // references, and any code that still reads these fields gets null.
        target.titleBarView = null;
        target.ed_remark = null;
        target.listView = null;
        target.teacher_name = null;
        target.teacher_time = null;
        target.iv_image1 = null;
        target.iv_image2 = null;
        target.iv_image3 = null;
        target.layout_img = null;
        target.et_tel = null;
        target.mTvTitle = null;
        target.tv_remark = null;
        target.mTvContent = null;
        target.mTvStatus = null;
        target.btnSubmit = null;
        target.layout_upload = null;
    }
}
