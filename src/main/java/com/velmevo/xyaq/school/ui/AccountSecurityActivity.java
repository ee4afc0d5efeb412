/*
 * Account and security screen: it shows the phone number stored in preferences and, when layout_2
 * is tapped, opens UpdatePassWordActivity.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public int getTitleName() {
        return R.string.title_account_security;
    }

    /**
     * Hands the screen's layout resource id to BaseActivity.
     */
    public AccountSecurityActivity() {
        super(R.layout.activity_account_security);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Reads the key "xg_iphone" from PrefsHelper, showing empty text when nothing is stored.
        tv_phone.setText(PrefsHelper.getPrefsHelper().getPref("xg_iphone", ""));
    }

    @Override
    public void initData() {

    }

    /**
     * Stays empty because no view here registers this activity as its listener; layout_2 clicks
     * reach onclick through the ButterKnife binder.
     */
    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.layout_2})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_2:
                Bundle bundle = new Bundle();
                // UpdatePassWordActivity receives the "tag" flag as true.
                bundle.putBoolean("tag", true);
                skip(UpdatePassWordActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }
}
