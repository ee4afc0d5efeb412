/*
 * Shows two pages of news in a ViewPager with two text tabs above it, each tab with an indicator
 * view beneath. The selected tab is drawn in common_bg at size 18 with a common_bg indicator,
 * after clear resets both tabs to text_color, size 16 and a transparent indicator. Tapping a tab
 * and swiping pages both go through this reset-then-highlight step. An intent extra state of 1
 * opens the second page.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.FragmentAdapter;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.fragment.HotNewsFragment;
import com.velmevo.xyaq.school.fragment.SafedynamicFragment;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;

/**安全资讯 热点新闻和安全动态*/
public class SafeNewsActivity extends BaseFragmentActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.main_viewPager)
    ViewPager viewPager;
    @Bind(R.id.text1) TextView text1;
    @Bind(R.id.text2) TextView text2;
    @Bind(R.id.view1)    View view1;
    @Bind(R.id.view2)    View view2;
    ArrayList<Fragment> fragments = new ArrayList<>();
    private int state = 0;

    public SafeNewsActivity() {
        super(R.layout.activity_safe_news);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getTitleName() {
        return R.string.safe_news;
    }

    @Override
    public void initView() {
        // state defaults to 0 when the intent lacks the extra.
        state = getIntent().getIntExtra("state", 0);
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
                text1.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
                text1.setTextSize(18);
                view1.setBackgroundResource(R.color.common_bg);
                // Changing the page also fires onPageSelected, which repeats the same highlight.
                viewPager.setCurrentItem(0);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
                text2.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
                text2.setTextSize(18);
                view2.setBackgroundResource(R.color.common_bg);
                viewPager.setCurrentItem(1);
            }
        });
        // Page order matters: HotNewsFragment is index 0 and SafedynamicFragment index 1, matching
        // text1 and text2.
        fragments.add(new HotNewsFragment());
        fragments.add(new SafedynamicFragment());
        // The adapter must be set before the state check, since setCurrentItem needs pages to move
        // to.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The page listener is only added below, so this jump does not trigger onPageSelected, and
        // the second tab is highlighted here by hand. Any other state leaves page 0 and the tabs
        // untouched.
        if (state == 1) {
            clear();
            text2.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
            text2.setTextSize(18);
            view2.setBackgroundResource(R.color.common_bg);
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                clear();
                // Any position other than 0 highlights the second tab, which holds because the
                // adapter has two pages.
                if(position == 0){
                    text1.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
                    text1.setTextSize(18);
                    view1.setBackgroundResource(R.color.common_bg);
                } else {
                    text2.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
                    text2.setTextSize(18);
                    view2.setBackgroundResource(R.color.common_bg);
                }
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {

            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * Resets both tabs to the unselected look; callers then restyle exactly one tab.
     */
    private void clear(){
        text1.setTextColor(ContextCompat.getColor(mContext,R.color.text_color));
        text2.setTextColor(ContextCompat.getColor(mContext,R.color.text_color));
        text1.setTextSize(16);
        text2.setTextSize(16);
        view1.setBackgroundResource(R.color.transparent_sina);
        view2.setBackgroundResource(R.color.transparent_sina);
    }
}
