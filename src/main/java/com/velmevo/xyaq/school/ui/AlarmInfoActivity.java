/*
 * Shows a screen whose only content is its title bar. initView sets the back icon and the title
 * text, and routes the left button's clicks to this activity's onClick, which does nothing.
 * initData loads nothing.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * AlarmInfoActivity  告警详情
 */
public class AlarmInfoActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    public AlarmInfoActivity() {
        super(R.layout.activity_alarm_info);
    }

    /**
     * Returns 0 rather than a string resource; initView sets the title text directly instead.
     */
    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("告警详情");
        mTitleBarView.setBtnLeftOnclickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
