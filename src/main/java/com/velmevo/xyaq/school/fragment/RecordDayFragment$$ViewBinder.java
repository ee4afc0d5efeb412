/*
 * Connects RecordDayFragment's seven view fields to the views in its layout and later detaches
 * them. bind looks up each id in the source through ButterKnife's Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same seven fields back to
 * null.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyCircle;
import com.velmevo.xyaq.school.view.MyScrollView;
import com.velmevo.xyaq.school.view.RiseNumberTextView;

public class RecordDayFragment$$ViewBinder<T extends RecordDayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.base_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.circleProgressbar, "field 'mCircleBar'");
    target.mCircleBar = (MyCircle) finder.castView(view, R.id.circleProgressbar, "field 'mCircleBar'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (MyScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_count_inspect, "field 'mInspect'");
    target.mInspect = (TextView) finder.castView(view, R.id.tv_count_inspect, "field 'mInspect'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = (TextView) finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_count_off, "field 'mOff'");
    target.mOff = (TextView) finder.castView(view, R.id.tv_count_off, "field 'mOff'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mCircleBar = null;
    target.tvNumber = null;
    target.scrollView = null;
    target.mInspect = null;
    target.tv_day = null;
    target.mOff = null;
  }
}
