/*
 * A SwipeRefreshLayout tuned for a LoadMoreListView registered through setLoadMoreListView. The
 * pull gesture only starts when that list is scrolled to its top, and is never intercepted while
 * the list reports it is loading more. Without a registered list it behaves like the plain layout.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velmevo.xyaq.school.R;

/**
 * 下拉刷新容器，配合 LoadMoreListView：列表不在顶部时不拦截下拉，正在加载更多时不能下拉刷新
 */
public class RefreshAndLoadMoreView extends SwipeRefreshLayout {

    /**
     * Optional; stays null until setLoadMoreListView is called, and while null both overrides fall
     * back to the parent behaviour.
     */
    private LoadMoreListView mListView;

    public RefreshAndLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.base_color);
    }

    public void setLoadMoreListView(LoadMoreListView listView) {
        mListView = listView;
    }

    @Override
    public boolean canChildScrollUp() {
        // 列表可能包在别的布局里，直接问列表本身
        if (mListView != null) {
            // Direction -1 asks whether the list can still scroll toward its top; true means the
            // pull scrolls the list instead of starting a refresh.
            return mListView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the child for as long as the load-more runs.
        if (mListView != null && mListView.isLoading()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
