/*
 * Fills PhotoActivity's indicator and save text views from the layout by id, and nulls both on
 * unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both lookups are required, so a layout without tv_indicator or tv_save fails during bind
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mTvIndicator'");
        target.mTvIndicator = (TextView) finder.castView(view, R.id.tv_indicator, "field 'mTvIndicator'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave'");
        target.mTvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    }

    @Override
    public void unbind(T target) {
        target.mTvIndicator = null;
        target.mTvSave = null;
    }
}
