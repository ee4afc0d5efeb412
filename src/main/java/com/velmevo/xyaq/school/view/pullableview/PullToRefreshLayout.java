/*
 * Moves the first inflated child with translationY. Touch moves become an offset, positive when
 * pulled down at the top and negative when pulled up at the bottom, and two text indicators follow
 * it. A release past triggerDistance sets REFRESHING or LOADING, parks the content at
 * ±triggerDistance and calls the listener. The caller must then call refreshFinish or
 * loadmoreFinish to reset the state and retract the content. While the state is not INIT, new
 * pulls are not taken over.
 */
package com.velmevo.xyaq.school.view.pullableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器，内容为布局里的第一个子控件（列表等）。
 * 内容滚到顶再下拉、或滚到底再上拉，超过一定距离松手即回调 onRefresh / onLoadMore；
 * 数据处理完后调用 refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** 手指移动距离与拉出距离之比 */
    private static final float RATIO = 2f;

    private int state = INIT;
    private OnRefreshListener listener;
    private View content;
    private TextView headView;
    private TextView footView;
    /** 下拉为正，上拉为负 */
    private float offset;
    private float lastY;
    private boolean dragging;
    /**
     * 60 dp in pixels, used both as each indicator's height and as the offset a release must
     * reach; e.g. 180 px at density 3.
     */
    private final int triggerDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headView = indicator(Gravity.TOP);
        footView = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(INVISIBLE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the indicators are added, so index 0 is still the layout's own child; the
        // indicators are added later and draw above it.
        content = getChildAt(0);
        addView(headView);
        addView(footView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel is halved, so moving 120 px shifts the content by 60 px.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                if (state == INIT && content != null) {
                    // A pull starts only from rest, at an edge the content cannot scroll past.
                    // Once the offset is non-zero, the same direction continues even if the finger
                    // reverses.
                    boolean pullDown = offset > 0 || (offset == 0 && dy > 0 && !content.canScrollVertically(-1));
                    boolean pullUp = offset < 0 || (offset == 0 && dy < 0 && !content.canScrollVertically(1));
                    if (pullDown || pullUp) {
                        if (!dragging) {
                            // 列表不再收这次手势
                            dragging = true;
                            // The first pulling move sends CANCEL to the children so the list
                            // drops its own scroll or press; later moves are consumed here.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // Clamping at 0 stops a downward pull from turning into an upward one
                        // within a single drag, and the reverse.
                        setOffset(pullDown ? Math.max(0, offset + dy) : Math.min(0, offset + dy));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        // E.g. with a 180 px trigger, a release at 200 refreshes, at -190 loads more, and at 100
        // springs back.
        if (offset >= triggerDistance) {
            state = REFRESHING;
            headView.setText("正在刷新...");
            animateTo(triggerDistance);
            if (listener != null) listener.onRefresh(this);
        } else if (offset <= -triggerDistance) {
            state = LOADING;
            footView.setText("正在加载...");
            animateTo(-triggerDistance);
            if (listener != null) listener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    /**
     * 刷新结束，收起头部
     *
     * @param refreshResult SUCCEED 为成功，其它为失败
     */
    public void refreshFinish(int refreshResult) {
        finish(headView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    /**
     * 加载更多结束，收起底部
     *
     * @param refreshResult SUCCEED 为成功，其它为失败
     */
    public void loadmoreFinish(int refreshResult) {
        finish(footView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(TextView indicator, String text) {
        state = INIT;
        // Nothing is pulled out, so no result text is shown.
        if (offset == 0) {
            return;
        }
        indicator.setText(text);
        // The result text stays for 500 ms; the content retracts only if no new refresh or drag
        // has started meanwhile.
        postDelayed(() -> {
            if (state == INIT && !dragging) animateTo(0);
        }, 500);
    }

    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationY(offset);
        headView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        // Indicators sit one triggerDistance beyond their edge and slide in with the content; at
        // offset equal to triggerDistance, the head is fully at the top.
        headView.setTranslationY(offset - triggerDistance);
        footView.setTranslationY(offset + triggerDistance);
        // Prompts change only while dragging, so animation frames keep the refreshing or result
        // text.
        if (dragging) {
            headView.setText(offset >= triggerDistance ? "释放立即刷新" : "下拉刷新");
            footView.setText(-offset >= triggerDistance ? "释放立即加载" : "上拉加载更多");
        }
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
