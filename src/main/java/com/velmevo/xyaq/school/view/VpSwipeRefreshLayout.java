/*
 * Lets pull-to-refresh coexist with horizontally scrolling children by classifying each gesture
 * from its DOWN point. Once a move is judged horizontal, interception stays off until the finger
 * lifts; otherwise SwipeRefreshLayout's own interception decides.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动时不拦截，让里面的 ViewPager / 横向列表照常滑动
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * Set on the first horizontal move and cleared on the next DOWN, UP or CANCEL, so the decision
     * holds for the whole gesture.
     */
    private boolean isDragHorizontal;
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // A move counts as horizontal only when sideways travel passes the slop and
                // exceeds vertical travel; e.g. dx 20, dy 5 with a slop of 8 qualifies.
                if (dx > touchSlop && dx > dy) {
                    isDragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
