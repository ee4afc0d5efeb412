/*
 * Hosts three message pages (MyNewsFragment, MyFriendFragment and MyGroupFragment) in a
 * CustomViewPager and keeps a three-button RadioGroup in step with it. initView builds the page
 * list and picks the start page, which is the third page whenever arguments are present. It then
 * installs two listeners: a checked button moves the pager, and a selected page checks the
 * matching button. currentIndex records the selected page.
 */
package com.velmevo.xyaq.school.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.FragmentAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.cv_viewpager)
    CustomViewPager viewpager;

    /**
     * Starts at page 0 and is updated on every page selection.
     */
    private int currentIndex = 0;
    private List<Fragment> views;

    /**
     * Cached per page so that getFragmentForPage returns the same instance on repeated calls.
     */
    private Fragment newsFragment;
    private Fragment friendFragment;
    private Fragment groupFragment;

    public NewsFragment() {
        super(R.layout.fragment_news);
    }

    @Override
    protected int getTitleName() {
        return R.string.tab_new;
    }

    @Override
    public void getData() {

    }

    @Override
    protected void initView(View view) {
        titleBarView.setCommonTitle(View.GONE, 0, View.GONE);
        titleBarView.setTitleText("我的消息");
        views = new ArrayList<>();
        views.add(getFragmentForPage(0));
        views.add(getFragmentForPage(1));
        views.add(getFragmentForPage(2));
        // A limit of 2 keeps both other pages alive beside the current one, so all three fragments
        // stay created while the user switches pages.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentAdapter(getChildFragmentManager(), views));
        viewpager.setCurrentItem(currentIndex);
        // Any non-null arguments bundle, whatever it holds, opens the group page at index 2.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentIndex = 2;
            // This check happens before the checked listener is attached, so the explicit
            // setCurrentItem below is what moves the pager.
            radioGroup.check(R.id.rb_recording);
            viewpager.setCurrentItem(currentIndex);
        }
        // Passing false switches pages without the scroll animation; the page selection that
        // follows checks a button that is already checked, and RadioGroup ignores an unchanged id,
        // so this listener does not fire again.
        radioGroup.setOnCheckedChangeListener((RadioGroup radioGroup, int i) -> {
            switch (i) {
                case R.id.rb_call:
                    viewpager.setCurrentItem(0, false);
                    break;
                case R.id.rb_broadcast:
                    viewpager.setCurrentItem(1, false);
                    break;
                case R.id.rb_recording:
                    viewpager.setCurrentItem(2, false);
                    break;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                // The zero-based index is shifted by one, so page 0 maps to case 1 and rb_call,
                // page 1 to rb_broadcast and page 2 to rb_recording.
                switch (i + 1) {
                    case 1:
                        radioGroup.check(R.id.rb_call);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_broadcast);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_recording);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns the cached fragment for positions 0 to 2 and creates it on first request; any other
     * position returns null.
     */
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (newsFragment == null) {
                newsFragment = new MyNewsFragment();
            }
            fragment = newsFragment;
        } else if (position == 1) {
            if (friendFragment == null) {
                friendFragment = new MyFriendFragment();
            }
            fragment = friendFragment;
        } else if (position == 2) {
            if (groupFragment == null) {
                groupFragment = new MyGroupFragment();
            }
            fragment = groupFragment;

        }
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
