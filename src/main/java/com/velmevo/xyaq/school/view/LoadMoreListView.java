/*
 * Adds a footer to a ListView that shows a loading row when a scroll settles on the last row, then
 * calls the listener. The caller must call onLoadComplete when the page arrives, because it clears
 * isLoading and no further load can start until then. haveMoreData, isLoading and the linked
 * refresh view's refreshing state each gate an attempt. Calling setHaveMoreData with false and a
 * tip leaves that text showing in the footer after the final load instead of hiding it.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;

/**
 * 上拉加载更多的 ListView：滑到底部停下时（有更多数据、未在加载、未在下拉刷新）显示底部"加载中"并回调 onLoadMore，
 * 数据回来后调用 onLoadComplete 收起底部。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View mFooterContent;
    private TextView mFooterText;
    private OnLoadMoreListener mListener;
    private RefreshAndLoadMoreView mRefreshView;
    /**
     * Starts true, so bottom scrolls keep loading until setHaveMoreData(false) is called.
     */
    private boolean haveMoreData = true;
    private boolean isLoading = false;
    /**
     * Non-null only after the two-argument setter is called with false; onLoadComplete then shows
     * it in the footer.
     */
    private String mEndTip;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, null);
        mFooterContent = footer.findViewById(R.id.load_more_content);
        mFooterText = footer.findViewById(R.id.load_more_text);
        // 底部不可点，点击它不会走到条目点击里；收起时隐藏里层，列表里的底部项本身不占高度
        addFooterView(footer, null, false);
        mFooterContent.setVisibility(View.GONE);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setRefreshAndLoadMoreView(RefreshAndLoadMoreView view) {
        mRefreshView = view;
    }

    /**
     * false 时不再触发加载更多
     */
    public void setHaveMoreData(boolean haveMoreData) {
        this.haveMoreData = haveMoreData;
        // Clearing the tip means a later onLoadComplete hides the footer rather than showing stale
        // end text.
        mEndTip = null;
    }

    /**
     * 没有更多数据时，加载结束后底部留着显示 tip（如"暂无数据"）
     */
    public void setHaveMoreData(boolean haveMoreData, String tip) {
        this.haveMoreData = haveMoreData;
        mEndTip = haveMoreData ? null : tip;
    }

    /**
     * Package-private, so code in the same package can check whether a load is still in flight.
     */
    boolean isLoading() {
        return isLoading;
    }

    /**
     * 一次加载结束（成功或失败）
     */
    public void onLoadComplete() {
        isLoading = false;
        if (mEndTip != null) {
            mFooterText.setText(mEndTip);
            ((android.view.ViewGroup) mFooterContent).getChildAt(0).setVisibility(View.GONE);
            mFooterContent.setVisibility(View.VISIBLE);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With a footer added, getAdapter returns the wrapped adapter whose count includes the
        // footer, so 10 rows give a count of 11 and this fires once position 10, the footer, is
        // visible.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        // 只有底部一项（列表为空）时不加载
        if (mListener == null || !haveMoreData || isLoading || getCount() <= getFooterViewsCount()) {
            return;
        }
        if (mRefreshView != null && mRefreshView.isRefreshing()) {
            return;
        }
        // Set before the listener runs, so a scroll that stops again during onLoadMore returns
        // early instead of starting a second load.
        isLoading = true;
        ((android.view.ViewGroup) mFooterContent).getChildAt(0).setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.load_more_loading);
        mFooterContent.setVisibility(View.VISIBLE);
        mListener.onLoadMore();
    }
}
