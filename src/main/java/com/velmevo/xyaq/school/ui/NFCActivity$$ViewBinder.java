/*
 * Looks up the required title bar view in the given source by its id and stores it in the
 * activity's titleBarView field. unbind clears that field again.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class NFCActivity$$ViewBinder<T extends NFCActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.titleBarView, "field 'titleBarView'");
        target.titleBarView = finder.castView(view, R.id.titleBarView, "field 'titleBarView'");

    }

    @Override public void unbind(T target) {
        // After unbind the field is null, so any later use of titleBarView in the activity would
        // throw.
        target.titleBarView = null;

    }
}
