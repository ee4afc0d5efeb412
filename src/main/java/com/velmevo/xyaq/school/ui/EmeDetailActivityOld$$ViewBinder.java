/*
 * Connects the views of the old emergency drill detail layout to the matching fields of
 * EmeDetailActivityOld, and lets go of them again. bind looks up each id in the given source,
 * casts the view to the field's declared type and stores it on the target. unbind sets the same
 * nineteen fields back to null. bind has to run before the activity touches any of these fields,
 * and once unbind has run they must not be used.
 */
package com.velmevo.xyaq.school.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.GradationScrollView;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * Binds the fields in the same order as the ids are listed, and the type parameter lets one binder
 * serve the activity or a subclass of it.
 */
public class EmeDetailActivityOld$$ViewBinder<T extends com.velmevo.xyaq.school.ui.EmeDetailActivityOld> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with an exception naming the
    // field when an id is missing from the layout, and castView fails the same way when the view
    // is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.eme1, "field 'eme1'");
    target.eme1 = (LinearLayout) finder.castView(view, R.id.eme1, "field 'eme1'");
    view = finder.findRequiredView(source, R.id.eme2, "field 'eme2'");
    target.eme2 = (TextView) finder.castView(view, R.id.eme2, "field 'eme2'");
    view = finder.findRequiredView(source, R.id.eme3, "field 'eme3'");
    target.eme3 = (TextView) finder.castView(view, R.id.eme3, "field 'eme3'");
    view = finder.findRequiredView(source, R.id.eme4, "field 'eme4'");
    target.eme4 = (TextView) finder.castView(view, R.id.eme4, "field 'eme4'");
    view = finder.findRequiredView(source, R.id.eme_tv, "field 'eme_tv'");
    target.eme_tv = (TextView) finder.castView(view, R.id.eme_tv, "field 'eme_tv'");
    view = finder.findRequiredView(source, R.id.eme_tv2, "field 'eme_tv2'");
    target.eme_tv2 = (TextView) finder.castView(view, R.id.eme_tv2, "field 'eme_tv2'");
    view = finder.findRequiredView(source, R.id.eme_tv3, "field 'eme_tv3'");
    target.eme_tv3 = (TextView) finder.castView(view, R.id.eme_tv3, "field 'eme_tv3'");
    view = finder.findRequiredView(source, R.id.eme_tv4, "field 'eme_tv4'");
    target.eme_tv4 = (TextView) finder.castView(view, R.id.eme_tv4, "field 'eme_tv4'");
    view = finder.findRequiredView(source, R.id.eme_start, "field 'eme_start'");
    target.eme_start = (TextView) finder.castView(view, R.id.eme_start, "field 'eme_start'");
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv_1'");
    target.lv_1 = (ListView) finder.castView(view, R.id.lv_1, "field 'lv_1'");
    view = finder.findRequiredView(source, R.id.lv_2, "field 'lv_2'");
    target.lv_2 = (ListView) finder.castView(view, R.id.lv_2, "field 'lv_2'");
    view = finder.findRequiredView(source, R.id.pop_item_tv, "field 'pop_item_tv'");
    target.pop_item_tv = (TextView) finder.castView(view, R.id.pop_item_tv, "field 'pop_item_tv'");
    view = finder.findRequiredView(source, R.id.pop_item_tv2, "field 'pop_item_tv2'");
    target.pop_item_tv2 = (TextView) finder.castView(view, R.id.pop_item_tv2, "field 'pop_item_tv2'");
    view = finder.findRequiredView(source, R.id.pop_item_tv3, "field 'pop_item_tv3'");
    target.pop_item_tv3 = (TextView) finder.castView(view, R.id.pop_item_tv3, "field 'pop_item_tv3'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layout_tab'");
    target.layout_tab = (TabLayout) finder.castView(view, R.id.layout_tab, "field 'layout_tab'");
    view = finder.findRequiredView(source, R.id.layout_web, "field 'layout_web'");
    target.layout_web = (LinearLayout) finder.castView(view, R.id.layout_web, "field 'layout_web'");
    view = finder.findRequiredView(source, R.id.info_web, "field 'info_web'");
    target.info_web = (CustomViewPager) finder.castView(view, R.id.info_web, "field 'info_web'");
    // The field name differs from the id here: R.id.scrollView fills mScrollView, and
    // R.id.title_bar below fills titleBarView.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (GradationScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBarView'");
    target.titleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'titleBarView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target keeps no view references after it is
    // unbound.
    target.eme1 = null;
    target.eme2 = null;
    target.eme3 = null;
    target.eme4 = null;
    target.eme_tv = null;
    target.eme_tv2 = null;
    target.eme_tv3 = null;
    target.eme_tv4 = null;
    target.eme_start = null;
    target.lv_1 = null;
    target.lv_2 = null;
    target.pop_item_tv = null;
    target.pop_item_tv2 = null;
    target.pop_item_tv3 = null;
    target.layout_tab = null;
    target.layout_web = null;
    target.info_web = null;
    target.mScrollView = null;
    target.titleBarView = null;
  }
}
