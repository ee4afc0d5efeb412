/*
 * Binds the examination screen's views to its annotated fields. Each view is looked up by id as
 * required, which fails with a message naming the target field if the layout lacks it. The view is
 * then cast to the field's declared type: title bar, question pager and the previous, next and
 * submit text buttons.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ExaminationActivity$$ViewBinder<T extends ExaminationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View)finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
      target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
      view = (View)finder.findRequiredView(source, R.id.examination_pager, "field 'examination_pager'");
      target.examination_pager = (ViewPager) finder.castView(view, R.id.examination_pager, "field 'examination_pager'");
      view = (View)finder.findRequiredView(source, R.id.last_test, "field 'last_test'");
      target.last_test = (TextView) finder.castView(view, R.id.last_test, "field 'last_test'");
      view = (View)finder.findRequiredView(source, R.id.next_test, "field 'next_test'");
      target.next_test = (TextView) finder.castView(view, R.id.next_test, "field 'next_test'");
      view = (View)finder.findRequiredView(source, R.id.sub_test, "field 'sub_test'");
      target.sub_test = (TextView) finder.castView(view, R.id.sub_test, "field 'sub_test'");
    }

    /**
     * Clears every bound reference so the activity no longer holds the views once unbinding runs.
     */
    @Override
    public void unbind(final T target) {
      target.titleBarView = null;
      target.examination_pager = null;
      target.last_test = null;
      target.next_test = null;
      target.sub_test = null;
    }
}
