/*
 * Wires the four @Bind fields of StatisticalRankingActivity to their layout views and clears them
 * again. bind looks up each id through the finder, requires it to exist and casts it to the
 * field's type. unbind nulls the same four fields. The ids and field names here must stay in step
 * with the annotations on the activity.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MySinkingView;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.velmevo.xyaq.school.view.TitleBarView;

public class StatisticalRankingActivity$$ViewBinder<T extends StatisticalRankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is missing, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (RiseNumberTextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.sinking, "field 'mSinkingView'");
    target.mSinkingView = (MySinkingView) finder.castView(view, R.id.sinking, "field 'mSinkingView'");
    view = finder.findRequiredView(source, R.id.textView20, "field 'textView20'");
    target.textView20 = (TextView) finder.castView(view, R.id.textView20, "field 'textView20'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.titleBarView = null;
    target.tvNumber = null;
    target.mSinkingView = null;
    target.textView20 = null;
  }
}
