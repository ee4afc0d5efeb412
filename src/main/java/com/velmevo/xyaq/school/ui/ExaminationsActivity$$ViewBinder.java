/*
 * Binds the exam list screen's title bar and list view by id, failing with a message naming the
 * field if either is missing, and casts each to its field type.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ExaminationsActivity$$ViewBinder<T extends ExaminationsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View)finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
      target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
      view = (View)finder.findRequiredView(source, R.id.examinations_list, "field 'examinations_list'");
      target.examinations_list = (ListView) finder.castView(view, R.id.examinations_list, "field 'examinations_list'");
    }

    /**
     * Nulls both view references so the activity stops holding them.
     */
    @Override
    public void unbind(final T target) {
      target.titleBarView = null;
      target.examinations_list = null;
    }
}
