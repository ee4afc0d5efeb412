/*
 * Binds the five view fields of ReportQrcodeActivity to views found through ButterKnife's Finder,
 * and clears them again on unbind.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TitleBarView;

public class ReportQrcodeActivity$$ViewBinder<T extends com.velmevo.xyaq.school.ui.ReportQrcodeActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up as a required view and then cast to the field's type; the quoted field
   * name is the text used in the error when the id is absent or the view has another type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.tvDanger, "field 'tvDanger'");
    target.tvDanger = (TextView) finder.castView(view, R.id.tvDanger, "field 'tvDanger'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.cbContent, "field 'cbContent'");
    target.cbContent = (CheckBox) finder.castView(view, R.id.cbContent, "field 'cbContent'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views; the fields must not be read
   * after this until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.btnSubmit = null;
    target.tvDanger = null;
    target.tvTitle = null;
    target.mTitleBarView = null;
    target.cbContent = null;
  }
}
