/*
 * Binds the five annotated view fields of the SMS validation screen to views found by resource id,
 * and clears them again on unbind. bind looks up each id with findRequiredView and then casts the
 * view with castView. The quoted field name is used in the error when an id is missing or has the
 * wrong type. unbind sets each field back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * Writes directly to SmsValidationActivity's package-visible fields, so the target must be that
 * activity or a subclass.
 */
public class SmsValidationActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SmsValidationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // R.id.title_bar fills mTitleBarView; the other fields share their id's name.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.ed_code, "field 'ed_code'");
        target.ed_code = (EditText) finder.castView(view, R.id.ed_code, "field 'ed_code'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
        target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = (TextView) finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set.
        target.mTitleBarView = null;
        target.btn_submit = null;
        target.ed_code = null;
        target.tv_code = null;
        target.tv_detail = null;
    }
}
