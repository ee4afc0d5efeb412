/*
 * Connects the seven annotated view fields of IncomingInspectionActivity to views in its layout,
 * and later clears them. bind looks up each id in the source through the ButterKnife finder as a
 * required view, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field. castView then checks the view against the field's type. unbind sets the same fields back
 * to null, so the activity must not touch them after unbinding.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class IncomingInspectionActivity$$ViewBinder<T extends IncomingInspectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, holding the view just long enough to cast and
        // assign it; the quoted field names only label failure messages.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.tv_receive_content, "field 'tv_receive_content'");
        target.tv_receive_content = (TextView) finder.castView(view, R.id.tv_receive_content, "field 'tv_receive_content'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (MyListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.gv_receive, "field 'gv_receive'");
        target.gv_receive = (MyGridView) finder.castView(view, R.id.gv_receive, "field 'gv_receive'");
        view = finder.findRequiredView(source, R.id.tv_warehouse, "field 'tv_warehouse'");
        target.tv_warehouse = (EditText) finder.castView(view, R.id.tv_warehouse, "field 'tv_warehouse'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
        target.iv_code = (ImageView) finder.castView(view, R.id.iv_code, "field 'iv_code'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    }

    /**
     * Drops every reference that bind set, so the views are no longer held through the activity's
     * fields.
     */
    @Override
    public void unbind(T target) {
        target.mTitleBarView = null;
        target.tv_receive_content = null;
        target.listview = null;
        target.gv_receive = null;
        target.tv_warehouse = null;
        target.iv_code = null;
        target.btn_submit = null;
    }
}
