/*
 * Binds the activity's view fields for ButterKnife. bind looks up each layout id in the source,
 * casts the view to the field's type and assigns it, and unbind sets the same eighteen fields back
 * to null. Each description string names the target field, so a missing view or a wrong type is
 * reported against that field. R.id.title_bar fills mTitleBarView, the only field whose name
 * differs from its id.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class CampusUploadActivity$$ViewBinder<T extends CampusUploadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pattern is findRequiredView, then castView. The cast target comes from the type of
        // the assigned field, for example EditText for tv_model and MyGridView for gv_month.
        view = finder.findRequiredView(source, R.id.tv_model, "field 'tv_model'");
        target.tv_model = finder.castView(view, R.id.tv_model, "field 'tv_model'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.gv_month, "field 'gv_month'");
        target.gv_month = finder.castView(view, R.id.gv_month, "field 'gv_month'");
        view = finder.findRequiredView(source, R.id.gv_day, "field 'gv_day'");
        target.gv_day = finder.castView(view, R.id.gv_day, "field 'gv_day'");
        view = finder.findRequiredView(source, R.id.tv_voices, "field 'tv_voices'");
        target.tv_voices = finder.castView(view, R.id.tv_voices, "field 'tv_voices'");
        view = finder.findRequiredView(source, R.id.tv_boxes, "field 'tv_boxes'");
        target.tv_boxes = finder.castView(view, R.id.tv_boxes, "field 'tv_boxes'");
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tv_start_date'");
        target.tv_start_date = finder.castView(view, R.id.tv_start_date, "field 'tv_start_date'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
        target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
        view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tv_end_date'");
        target.tv_end_date = finder.castView(view, R.id.tv_end_date, "field 'tv_end_date'");
        view = finder.findRequiredView(source, R.id.tv_play_date, "field 'tv_play_date'");
        target.tv_play_date = finder.castView(view, R.id.tv_play_date, "field 'tv_play_date'");
        view = finder.findRequiredView(source, R.id.layout_month1, "field 'layout_month1'");
        target.layout_month1 = finder.castView(view, R.id.layout_month1, "field 'layout_month1'");
        view = finder.findRequiredView(source, R.id.layout_month2, "field 'layout_month2'");
        target.layout_month2 = finder.castView(view, R.id.layout_month2, "field 'layout_month2'");
        view = finder.findRequiredView(source, R.id.layout_week, "field 'layout_week'");
        target.layout_week = finder.castView(view, R.id.layout_week, "field 'layout_week'");
        view = finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
        target.layout_status = finder.castView(view, R.id.layout_status, "field 'layout_status'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    }

    @Override
    public void unbind(T target) {
        target.tv_model = null;
        target.tv_title = null;
        target.tv_type = null;
        target.gv_month = null;
        target.gv_day = null;
        target.tv_voices = null;
        target.tv_boxes = null;
        target.tv_start_date = null;
        target.tv_status = null;
        target.tv_start_time = null;
        target.tv_end_date = null;
        target.tv_play_date = null;
        target.layout_month1 = null;
        target.layout_month2 = null;
        target.layout_week = null;
        target.layout_status = null;
        target.btn_submit = null;
        target.mTitleBarView = null;
    }
}
