/*
 * Connects RankingActivity's view fields and click handling to its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. It then gives the
 * back and detail icons debouncing click listeners, and both listeners call target.back with the
 * clicked view. unbind clears the eight view fields; the click listeners stay attached to their
 * views.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;

public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every view below must exist in the layout. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.base_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.base_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_user_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_item_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_item_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.civ_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap runs back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The detail icon is routed to the same back method, which tells the two icons apart by view
    // id.
    view = finder.findRequiredView(source, R.id.iv_detail, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.tvName = null;
    target.tvScore = null;
    target.ivHead = null;
    target.tvLevel = null;
    target.ivLevel = null;
  }
}
