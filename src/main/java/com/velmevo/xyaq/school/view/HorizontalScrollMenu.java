/*
 * Builds its own views in the constructor: a 44 dp white bar holding a horizontal strip of text
 * items and a menu button, a one-pixel divider, then a pager filling the rest. bind fills the
 * strip and the pager from a MyViewPageAdapter and passes itself back to the adapter. Item taps go
 * through initCheckItems, and the pager's onPageSelected listener highlights the item and reports
 * the page to the adapter, so both input paths end in the same callbacks. mChecked remembers the
 * selection across rebinds.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.MyViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部可横向滚动的菜单栏(右侧一个菜单按钮)加下方的分页:菜单项和页面由 MyViewPageAdapter 提供,
 * 点菜单项或滑动页面时两边同步,并回调 onPageChanged;点菜单按钮回调 onMenuChanged。
 */
public class HorizontalScrollMenu extends LinearLayout {

    private HorizontalScrollView mScrollView;
    private LinearLayout mItemsLayout;
    private ImageView mMenuButton;
    private SwipeViewPager mViewPager;
    private MyViewPageAdapter mAdapter;
    /**
     * Holds the menu TextViews in strip order, so index i matches page i.
     */
    private final List<TextView> mItems = new ArrayList<>();
    private List<View> mContentViews = new ArrayList<>();
    /**
     * Stays -1 until an item is highlighted; bind resets it before choosing the start page.
     */
    private int mChecked = -1;

    public HorizontalScrollMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(HORIZONTAL);
        mScrollView.addView(mItemsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Weight 1 with width 0 lets the strip take the space left of the 44 dp menu button.
        bar.addView(mScrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mMenuButton = new ImageView(context);
        mMenuButton.setImageResource(R.mipmap.ic_hsm_menu);
        mMenuButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mMenuButton.setPadding(dp(10), dp(10), dp(10), dp(10));
        mMenuButton.setOnClickListener(v -> {
            if (mAdapter != null) {
                mAdapter.onMenuChanged(v);
            }
        });
        bar.addView(mMenuButton, new LayoutParams(dp(44), dp(44)));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_color));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mViewPager = new SwipeViewPager(context);
        // An id lets the pager's state be saved and restored with the view hierarchy.
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkItem(position);
                // The size check keeps the callback off pages with no matching content view.
                if (mAdapter != null && position < mContentViews.size()) {
                    mAdapter.onPageChanged(mContentViews.get(position), position, true);
                }
            }
        });
        // Height 0 and weight 1 give the pager all the height below the bar and divider.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 是否允许左右滑动切换页面
     */
    public void setSwiped(boolean swiped) {
        // Takes effect on the next touch event, since SwipeViewPager reads the flag each time.
        mViewPager.swiped = swiped;
    }

    /**
     * 隐藏右侧的菜单按钮
     */
    public void hiddenMenu() {
        mMenuButton.setVisibility(View.GONE);
    }

    /**
     * 设置数据,显示第一页
     */
    public void setAdapter(MyViewPageAdapter adapter) {
        bind(adapter, 0);
    }

    /**
     * 换成新数据,停在当前页(超出则停在最后一页)
     */
    public void notifyDataSetChanged(MyViewPageAdapter adapter) {
        // mChecked is kept from before the rebind; -1 becomes 0.
        bind(adapter, Math.max(mChecked, 0));
    }

    /**
     * 选中第 index 项并切到那一页,index 无效时不动
     */
    public void initCheckItems(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        // setCurrentItem to the current page fires no onPageSelected, so that case highlights the
        // item directly and skips onPageChanged.
        if (mViewPager.getCurrentItem() == index) {
            checkItem(index);
        } else {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private void bind(MyViewPageAdapter adapter, int position) {
        mAdapter = adapter;
        adapter.setHorizontalScrollMenu(this);
        List<String> names = adapter.getMenuItems();
        mContentViews = adapter.getContentViews();
        // Old items and the selection are cleared so nothing from the previous adapter stays
        // highlighted.
        mItems.clear();
        mItemsLayout.removeAllViews();
        mChecked = -1;
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(names.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(dp(14), 0, dp(14), 0);
            tv.setOnClickListener(v -> initCheckItems(index));
            mItems.add(tv);
            mItemsLayout.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        final List<View> views = mContentViews;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                View v = views.get(pos);
                // A View can have only one parent, so a content view still attached elsewhere is
                // detached before being added.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        if (views.isEmpty()) {
            return;
        }
        // A start past the end is pulled back to the last page: rebinding on page 4 with three
        // pages starts on page 2.
        int start = Math.min(position, views.size() - 1);
        if (start != 0) {
            mViewPager.setCurrentItem(start, false);
        } else {
            // 第 0 页不会触发 onPageSelected,这里手动回调
            checkItem(0);
            adapter.onPageChanged(views.get(0), 0, true);
        }
    }

    private void checkItem(int position) {
        mChecked = position;
        int normal = ContextCompat.getColor(getContext(), R.color.text_color);
        int checked = ContextCompat.getColor(getContext(), R.color.base_color);
        for (int i = 0; i < mItems.size(); i++) {
            TextView tv = mItems.get(i);
            tv.setSelected(i == position);
            tv.setTextColor(i == position ? checked : normal);
        }
        if (position >= 0 && position < mItems.size()) {
            final TextView tv = mItems.get(position);
            // Posted so positions are read after layout. The scroll centers the item, never going
            // below 0: strip width 360, item left 500 and item width 80 give 500 − 140 = 360.
            mScrollView.post(() -> mScrollView.smoothScrollTo(
                    Math.max(0, tv.getLeft() - (mScrollView.getWidth() - tv.getWidth()) / 2), 0));
        }
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 可关掉手势滑动的 ViewPager
     */
    private static class SwipeViewPager extends ViewPager {
        /**
         * Checked by both touch methods; false stops the pager from intercepting or handling
         * drags, so pages change only through setCurrentItem.
         */
        boolean swiped = true;

        SwipeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swiped && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swiped && super.onTouchEvent(ev);
        }
    }
}
