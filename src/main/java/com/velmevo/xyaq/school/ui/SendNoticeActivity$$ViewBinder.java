/*
 * Binds the nine annotated view fields of the notice-sending screen to views found by resource id,
 * and clears them again on unbind. For each field, bind first calls findRequiredView and then
 * castView to convert the view to the field's declared type. The quoted string names the field in
 * the error raised when an id is missing or has the wrong type. unbind sets the same fields to
 * null so the target stops holding its views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * The type bound must be SendNoticeActivity or a subclass, because bind writes that activity's
 * package-visible fields directly.
 */
public class SendNoticeActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.SendNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each value is assigned to its field before
        // the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_person, "field 'tv_person'");
        target.tv_person = (TextView) finder.castView(view, R.id.tv_person, "field 'tv_person'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
        target.tv_tag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = (TextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.edt_remark, "field 'edt_remark'");
        // edt_remark is declared and cast as TextView, so any TextView subclass in the layout
        // satisfies the cast.
        target.edt_remark = (TextView) finder.castView(view, R.id.edt_remark, "field 'edt_remark'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // The field name differs from the id here: R.id.title_bar fills mTitleBarView.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.layout_person, "field 'layout_person'");
        target.layout_person = (LinearLayout) finder.castView(view, R.id.layout_person, "field 'layout_person'");
    }

    /**
     * Nulls every field that bind set, in the same order.
     */
    @Override
    public void unbind(T target) {
        target.tv_person = null;
        target.tv_title = null;
        target.tv_tag = null;
        target.tv_content = null;
        target.tv_count = null;
        target.edt_remark = null;
        target.btn_submit = null;
        target.mTitleBarView = null;
        target.layout_person = null;
    }
}
