/*
 * Connects each view field of a CanteenActivity to the view with the matching resource id, and
 * clears those fields again on unbind. bind looks up each id through the Finder, which requires
 * the view to exist, then casts it to the field's declared type. The quoted description names the
 * field in any lookup or cast error. unbind nulls the same eight fields that bind sets.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class CanteenActivity$$ViewBinder<T extends CanteenActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view by id and then
        // casts it into its field.
        View view;
        view = finder.findRequiredView(source, R.id.hsm_container, "field 'hsm_container'");
        target.hsm_container = finder.castView(view, R.id.hsm_container, "field 'hsm_container'");

        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");

        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");

        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
        target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");

        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
        target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");

        view = finder.findRequiredView(source, R.id.layout_calendar, "field 'layout_calendar'");
        target.layout_calendar = finder.castView(view, R.id.layout_calendar, "field 'layout_calendar'");

        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");


        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    }

    @Override
    public void unbind(T target) {
        // This list must match the fields set in bind, so a field added there also needs clearing
        // here.
        target.hsm_container = null;
        target.image = null;
        target.mTitleBarView = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.layout_calendar = null;
        target.layout = null;
        target.tv_date = null;
    }
}
