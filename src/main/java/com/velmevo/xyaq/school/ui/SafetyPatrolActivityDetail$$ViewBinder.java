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
    /**
     * findRequiredView fails when an id is absent from the source hierarchy. The quoted field name
     * is what appears in that error. castView checks the found view against the field's declared
     * type, so changing a field's type needs a matching view in the layout.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        ((SafetyPatrolActivityDetail) target).titleBarView = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'"), R.id.title_bar, "field 'titleBarView'");
        ((SafetyPatrolActivityDetail) target).ed_remark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_remark, "field 'ed_remark'"), R.id.ed_remark, "field 'ed_remark'");
        ((SafetyPatrolActivityDetail) target).listView = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.base_listview, "field 'listView'"), R.id.base_listview, "field 'listView'");
        ((SafetyPatrolActivityDetail) target).teacher_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'"), R.id.teacher_name, "field 'teacher_name'");
        ((SafetyPatrolActivityDetail) target).teacher_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.teacher_time, "field 'teacher_time'"), R.id.teacher_time, "field 'teacher_time'");
        ((SafetyPatrolActivityDetail) target).iv_image1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image1, "field 'iv_image1'"), R.id.iv_image1, "field 'iv_image1'");
        ((SafetyPatrolActivityDetail) target).iv_image2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image2, "field 'iv_image2'"), R.id.iv_image2, "field 'iv_image2'");
        ((SafetyPatrolActivityDetail) target).iv_image3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image3, "field 'iv_image3'"), R.id.iv_image3, "field 'iv_image3'");
        ((SafetyPatrolActivityDetail) target).layout_img = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_img, "field 'layout_img'"), R.id.layout_img, "field 'layout_img'");
        ((SafetyPatrolActivityDetail) target).et_tel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'"), R.id.et_tel, "field 'et_tel'");
        ((SafetyPatrolActivityDetail) target).mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        ((SafetyPatrolActivityDetail) target).tv_remark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'"), R.id.tv_remark, "field 'tv_remark'");
        ((SafetyPatrolActivityDetail) target).mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        ((SafetyPatrolActivityDetail) target).mTvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'"), R.id.tv_status, "field 'mTvStatus'");
        ((SafetyPatrolActivityDetail) target).btnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
        ((SafetyPatrolActivityDetail) target).layout_upload = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.hidden_image_layout_old, "field 'layout_upload'"), R.id.hidden_image_layout_old, "field 'layout_upload'");
    }

    /**
     * Nulls every field assigned in bind. Code that runs after unbind must not touch these views,
     * because each of them is then null.
     */
    @Override
    public void unbind(T target) {
        ((SafetyPatrolActivityDetail) target).titleBarView = null;
        ((SafetyPatrolActivityDetail) target).ed_remark = null;
        ((SafetyPatrolActivityDetail) target).listView = null;
        ((SafetyPatrolActivityDetail) target).teacher_name = null;
        ((SafetyPatrolActivityDetail) target).teacher_time = null;
        ((SafetyPatrolActivityDetail) target).iv_image1 = null;
        ((SafetyPatrolActivityDetail) target).iv_image2 = null;
        ((SafetyPatrolActivityDetail) target).iv_image3 = null;
        ((SafetyPatrolActivityDetail) target).layout_img = null;
        ((SafetyPatrolActivityDetail) target).et_tel = null;
        ((SafetyPatrolActivityDetail) target).mTvTitle = null;
        ((SafetyPatrolActivityDetail) target).tv_remark = null;
        ((SafetyPatrolActivityDetail) target).mTvContent = null;
        ((SafetyPatrolActivityDetail) target).mTvStatus = null;
        ((SafetyPatrolActivityDetail) target).btnSubmit = null;
        ((SafetyPatrolActivityDetail) target).layout_upload = null;
    }
}
