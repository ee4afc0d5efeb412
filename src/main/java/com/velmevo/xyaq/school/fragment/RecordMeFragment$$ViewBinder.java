/*
 * Binds the eight view fields of a RecordMeFragment to views in its layout through ButterKnife's
 * Finder, and clears them again on unbind. bind looks up each id with findRequiredView and then
 * converts the view to the field's type with castView. The quoted text names the field so that a
 * missing id can be traced to it.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import com.velmevo.xyaq.school.R;

public class RecordMeFragment$$ViewBinder<T extends com.velmevo.xyaq.school.fragment.RecordMeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the Finder searches. A missing required id stops the bind at that
   * lookup, before any later field is assigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandableListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
    target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
    view = finder.findRequiredView(source, R.id.tv_item_content, "field 'tv_item_content'");
    target.tv_item_content = finder.castView(view, R.id.tv_item_content, "field 'tv_item_content'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civ_head'");
    target.civ_head = finder.castView(view, R.id.civ_head, "field 'civ_head'");
    view = finder.findRequiredView(source, R.id.civ_heads, "field 'civ_heads'");
    target.civ_heads = finder.castView(view, R.id.civ_heads, "field 'civ_heads'");
  }

  /**
   * This must null exactly the fields that bind sets. A field added to bind but left out here
   * would keep its view reachable from the fragment after unbind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.tv_date = null;
    target.tv_item_title = null;
    target.tv_item_content = null;
    target.civ_head = null;
    target.civ_heads = null;
  }
}
