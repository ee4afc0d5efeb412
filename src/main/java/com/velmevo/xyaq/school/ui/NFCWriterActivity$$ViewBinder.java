/*
 * Finds the three required views (title bar, text field and submit button) by id in the given
 * source and assigns each to its matching activity field. unbind sets all three back to null.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NFCWriterActivity$$ViewBinder<T extends NFCWriterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.titleBarView, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.titleBarView, "field 'titleBarView'");

        view = finder.findRequiredView(source, R.id.ed_nfc, "field 'edNfc'");
        target.edNfc = finder.castView(view, R.id.ed_nfc, "field 'edNfc'");

        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");

    }

    @Override public void unbind(T target) {
        // Once unbind has run, these fields are null, so any later access to them in the activity
        // throws a NullPointerException.
        target.titleBarView = null;
        target.edNfc = null;
        target.btnSubmit = null;

    }
}
