/*
 * Fills the education screen's title bar and scroll menu fields from the layout by id, casting
 * each view to its field's type; unbind sets both fields back to null so the activity no longer
 * holds the views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.HorizontalScrollMenu;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SafetyEducationNewActivity$$ViewBinder<T extends SafetyEducationNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if this id is absent from the layout; the quoted field name goes
        // into that error message.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.hsm_container, "field 'hsm_container'");
        target.hsm_container = finder.castView(view, R.id.hsm_container, "field 'hsm_container'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBarView = null;
        target.hsm_container = null;
    }
}
