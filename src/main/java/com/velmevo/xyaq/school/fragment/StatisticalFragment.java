/*
 * Hosts the four statistics pages (danger, patrol, rehearse, gate) in a ViewPager under a title
 * bar whose right button opens the ranking screen. Four image tabs and the pager stay in step
 * through currentIndex. A tab click sets the index and jumps the pager, and a page change sets the
 * index and redraws every tab icon through setTab and resetTab. initView relies on all the bound
 * view fields already being set when it runs.
 */
package com.velmevo.xyaq.school.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.FragmentAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.StatisticalRankingActivity;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计模块
 *
 */

public class StatisticalFragment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.iv_danger)
    ImageView mDanger;
    @Bind(R.id.iv_patrol)
    ImageView mPatrol;
    @Bind(R.id.iv_rehearse)
    ImageView mRehearse;
    @Bind(R.id.iv_gate)
    ImageView mGate;

    /**
     * Pages in pager order, so position i here must match tab index i in onClick and setTab.
     */
    private List<Fragment> views;
    /**
     * Cached page instances, created lazily by getFragmentForPage so that repeated calls for one
     * position return the same fragment.
     */
    private Fragment view1;
    private Fragment view2;
    private Fragment view3;
    private Fragment view4;

    /**
     * Selected page index from 0 to 3, written by tab clicks and page changes and read by setTab
     * to pick the pressed icon.
     */
    private int currentIndex = 0;


    public StatisticalFragment() {
        super(R.layout.fragment_statistical);
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_statistical;
    }

    @Override
    protected void initView(View view) {
        titleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnRight(R.string.title_ranking);
        // The right title button opens the ranking activity with the right-in transition.
        titleBarView.setBtnRightOnclickListener(clickedView -> skip(StatisticalRankingActivity.class,
                SkipType.RIGHT_IN));
        views = new ArrayList<>();
        views.add(getFragmentForPage(0));
        views.add(getFragmentForPage(1));
        views.add(getFragmentForPage(2));
        views.add(getFragmentForPage(3));
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentManager fm = getChildFragmentManager();
        viewpager.setAdapter(new FragmentAdapter(fm, views));
        // A limit of 3 with four pages keeps every page alive once created, so switching tabs does
        // not rebuild a page.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setCurrentItem(currentIndex);
        mDanger.setOnClickListener(this);
        mPatrol.setOnClickListener(this);
        mRehearse.setOnClickListener(this);
        mGate.setOnClickListener(this);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }


            @Override
            public void onPageSelected(int position) {
                // Swipes reach this method, and so do setCurrentItem calls that change the page,
                // so the tab icons follow the pager either way.
                currentIndex = position;
                setTab();
            }


            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {
        // Ids map to pages 0 danger, 1 patrol, 2 rehearse and 3 gate. Passing false to
        // setCurrentItem jumps without the slide animation.
        switch (view.getId()) {
            case R.id.iv_danger:
                currentIndex = 0;
                viewpager.setCurrentItem(currentIndex, false);
                mDanger.setImageResource(R.mipmap.ic_sta_drager_pressed);
                break;
            case R.id.iv_patrol:
                currentIndex = 1;
                viewpager.setCurrentItem(currentIndex, false);
                mPatrol.setImageResource(R.mipmap.ic_sta_patrol_pressed);
                break;
            case R.id.iv_rehearse:
                currentIndex = 2;
                viewpager.setCurrentItem(currentIndex, false);
                mRehearse.setImageResource(R.mipmap.ic_sta_rehearse_pressed);
                break;
            case R.id.iv_gate:
                currentIndex = 3;
                viewpager.setCurrentItem(currentIndex, false);
                mGate.setImageResource(R.mipmap.ic_sta_gate_pressed);
                break;

            default:
                break;
        }
    }


    /**
     * Returns the cached fragment for positions 0 to 3 and creates it on the first request. Any
     * other position gives null.
     */
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (view1 == null) {
                view1 = new StatisticalDangerFragment();
            }
            fragment = view1;
        } else if (position == 1) {
            if (view2 == null) {
                view2 = new StatisticalPatrolFragment();
            }
            fragment = view2;
        } else if (position == 2) {
            if (view3 == null) {
                view3 = new StatisticalRehearseFragment();
            }
            fragment = view3;
        } else if (position == 3) {
            if (view4 == null) {
                view4 = new StatisticalGateFragment();
            }
            fragment = view4;
        }
        return fragment;
    }

    private void setTab() {
        // All four icons go back to normal first, so only the current tab shows its pressed image.
        // For example, a move from page 0 to page 2 resets danger and then marks rehearse.
        resetTab();
        switch (currentIndex) {
            case 0:
                mDanger.setImageResource(R.mipmap.ic_sta_drager_pressed);
                break;
            case 1:
                mPatrol.setImageResource(R.mipmap.ic_sta_patrol_pressed);
                break;
            case 2:
                mRehearse.setImageResource(R.mipmap.ic_sta_rehearse_pressed);
                break;
            case 3:
                mGate.setImageResource(R.mipmap.ic_sta_gate_pressed);
                break;

            default:
                break;
        }
    }

    /**
     * Sets every tab to its unpressed icon, which setTab needs so that the previously selected tab
     * is cleared.
     */
    private void resetTab() {
        mDanger.setImageResource(R.mipmap.ic_sta_drager_normal);
        mPatrol.setImageResource(R.mipmap.ic_sta_patrol_normal);
        mRehearse.setImageResource(R.mipmap.ic_sta_rehearse_normal);
        mGate.setImageResource(R.mipmap.ic_sta_gate_normal);
    }
}
