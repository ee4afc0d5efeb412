/*
 * Binds MyFriendFragment's group list, friend list and refresh layout fields to the views found by
 * id under the given source, and clears them again on unbind.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

public class MyFriendFragment$$ViewBinder<T extends MyFriendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for an id not present under source, naming the quoted field in its
   * message; castView casts each view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_group, "field 'lvGroup'");
    target.lvGroup = (MyListView) finder.castView(view, R.id.lv_group, "field 'lvGroup'");
    view = finder.findRequiredView(source, R.id.lv_friend, "field 'lvFriend'");
    target.lvFriend = (MyListView) finder.castView(view, R.id.lv_friend, "field 'lvFriend'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'layout'");
    target.layout = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'layout'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.lvGroup = null;
    target.lvFriend = null;
    target.layout = null;
  }
}
