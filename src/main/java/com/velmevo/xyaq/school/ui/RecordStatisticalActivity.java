/*
 * Hosts three statistics fragments in a ViewPager and keeps the radio group and the pager in step.
 * A checked radio button selects the page at its child index, and swiping to a page checks the
 * radio button at that position.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.FragmentAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.fragment.RecordDayFragment;
import com.velmevo.xyaq.school.fragment.RecordMeFragment;
import com.velmevo.xyaq.school.fragment.RecordMonthFragment;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡查统计（全校）：日统计、月统计、我的三页，顶部单选切换，也可左右滑动
 */
public class RecordStatisticalActivity extends BaseActivity {

    TitleBarView titleBarView;
    RadioGroup radioGroup;
    ViewPager viewPager;

    public RecordStatisticalActivity() {
        super(R.layout.activity_record_statistical);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_statistical;
    }

    @Override
    public void initView() {
        titleBarView = findViewById(R.id.title_bar);
        radioGroup = findViewById(R.id.radioGroup);
        viewPager = findViewById(R.id.viewpager);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordDayFragment());
        fragments.add(new RecordMonthFragment());
        fragments.add(new RecordMeFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of size - 1, here 2, keeps all three pages alive while off screen, so switching
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId))));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Checking the button fires the change listener, which sets the current item to the
            // page already shown, so the two listeners do not loop.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
