/*
 * Binds the activity's widget fields to views in its inflated layout and connects the submit
 * button's click to the activity's handler. bind looks up each id through the Finder, casts the
 * view to the field's type and assigns it. If a view is missing, the Finder reports it using the
 * quoted description. unbind sets the same eleven fields back to null so the activity stops
 * holding on to the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SwitchButton;
import com.velmevo.xyaq.school.view.TitleBarView;

public class DangerUploadActivity$$ViewBinder<T extends DangerUploadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A single scratch variable is reused for every lookup; each view is cast and stored on
        // the target before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.hidden_content, "field 'hidden_content'");
        target.hidden_content = (EditText) finder.castView(view, R.id.hidden_content, "field 'hidden_content'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = (TextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.hidden_address, "field 'hidden_address'");
        target.hidden_address = (TextView) finder.castView(view, R.id.hidden_address, "field 'hidden_address'");
        view = finder.findRequiredView(source, R.id.check, "field 'check'");
        target.check = (SwitchButton) finder.castView(view, R.id.check, "field 'check'");
        view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
        target.layoutType = (LinearLayout) finder.castView(view, R.id.layout_type, "field 'layoutType'");
        view = finder.findRequiredView(source, R.id.is_processed, "field 'is_processed'");
        target.is_processed = (LinearLayout) finder.castView(view, R.id.is_processed, "field 'is_processed'");
        view = finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
        target.tv_people = (EditText) finder.castView(view, R.id.tv_people, "field 'tv_people'");
        // The description names both the field and the method because this one view supplies the
        // btn_submit field and also receives the click listener.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit'");
        target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so a fast double tap does not run btn_submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_submit(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_nowstate, "field 'tv_nowstate'");
        target.tv_nowstate = (CheckBox) finder.castView(view, R.id.tv_nowstate, "field 'tv_nowstate'");
        view = finder.findRequiredView(source, R.id.addaudio, "field 'addaudio'");
        target.addaudio = (ImageView) finder.castView(view, R.id.addaudio, "field 'addaudio'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set during bind stays attached to the
        // button view itself.
        target.mTitleBarView = null;
        target.hidden_content = null;
        target.tv_type = null;
        target.hidden_address = null;
        target.check = null;
        target.layoutType = null;
        target.is_processed = null;
        target.tv_people = null;
        target.btn_submit = null;
        target.tv_nowstate = null;
        target.addaudio = null;
    }
}
