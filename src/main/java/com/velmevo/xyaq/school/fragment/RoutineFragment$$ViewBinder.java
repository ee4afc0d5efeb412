/*
 * Connects RoutineFragment's date label, arrow buttons, divider and expandable list to the
 * fragment's fields by resource id, and clears those fields again on unbind. Each lookup goes
 * through findRequiredView, so a layout lacking any of these ids fails when bind runs rather than
 * later in the fragment.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;

public class RoutineFragment$$ViewBinder<T extends RoutineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left_index, "field 'iv_left_index'");
        target.iv_left_index = (TextView) finder.castView(view, R.id.iv_left_index, "field 'iv_left_index'");
        view = finder.findRequiredView(source, R.id.iv_right_index, "field 'iv_right_index'");
        target.iv_right_index = (TextView) finder.castView(view, R.id.iv_right_index, "field 'iv_right_index'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mDate'");
        target.mDate = (TextView) finder.castView(view, R.id.tv_date, "field 'mDate'");
        view = finder.findRequiredView(source, R.id.iv_line, "field 'iv_line'");
        // The divider is kept as a plain View, so it is assigned without castView.
        target.iv_line = view;
        view = finder.findRequiredView(source, R.id.school_list, "field 'school_list'");
        target.school_list = (ExpandableListView) finder.castView(view, R.id.school_list, "field 'school_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field lets the fragment drop its references to the old view
        // hierarchy.
        target.iv_left_index = null;
        target.iv_right_index = null;
        target.mDate = null;
        target.iv_line = null;
        target.school_list = null;
    }
}
