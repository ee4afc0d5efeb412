/*
 * Binds the nine view fields of AlarmVideoCallActivity to views in its layout through
 * ButterKnife's Finder, and clears them again. bind looks up each view by resource id. A missing
 * required view fails with the quoted field description, and a found view is cast to the field's
 * declared type. unbind sets the same nine fields to null so the activity no longer holds those
 * views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VpSwipeRefreshLayout;

public class AlarmVideoCallActivity$$ViewBinder<T extends AlarmVideoCallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single reusable local holds each looked-up view only until it is cast into its field.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.ivAnswer, "field 'ivAnswer'");
        target.ivAnswer = finder.castView(view, R.id.ivAnswer, "field 'ivAnswer'");
        view = finder.findRequiredView(source, R.id.addaudio, "field 'addaudio'");
        target.addaudio = finder.castView(view, R.id.addaudio, "field 'addaudio'");
        view = finder.findRequiredView(source, R.id.item_delete, "field 'item_delete'");
        target.item_delete = finder.castView(view, R.id.item_delete, "field 'item_delete'");
        view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm'");
        target.tv_alarm = finder.castView(view, R.id.tv_alarm, "field 'tv_alarm'");
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // The gv_img id fills the field named gridview, so the description quotes the field name
        // rather than the id.
        view = finder.findRequiredView(source, R.id.gv_img, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gv_img, "field 'gridview'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears exactly the fields that bind sets, so any field added to bind needs a
        // matching null assignment here.
        target.mTitleBarView = null;
        target.ivAnswer = null;
        target.addaudio = null;
        target.item_delete = null;
        target.tv_alarm = null;
        target.tvTip = null;
        target.swipeRefreshLayout = null;
        target.btn_submit = null;
        target.gridview = null;
    }
}
