/*
 * Screen with a title bar and a remark text. initView wires both the title bar's left button and
 * the remark text to this activity's onClick. onClick either closes the screen or opens a web page
 * about the user agreement and privacy policy.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * app关于
 */
public class AboutXgActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_remark)
    TextView tv_remark;

    @Override
    public int getTitleName() {
        return R.string.title_about_xg;
    }

    /**
     * Hands the screen's layout resource id to BaseActivity.
     */
    public AboutXgActivity() {
        super(R.layout.activity_about_xg);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);
        tv_remark.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case matches the title bar's left button only if that button carries the id
            // title_btn_left. It closes the screen with the right-out transition.
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.tv_remark:
                // Opens WebViewActivity with the agreement page link, its title, and singUrl set
                // to false.
                Bundle bundle = new Bundle();
                bundle.putString("link", "http://portal.example/home/index/pravite.html");
                bundle.putString("title", "用户协议及隐私政策");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }
}
