/*
 * Shows one of three help pages chosen by an int "index" extra. Values 1 and 2 each set their own
 * title and body text; any other value shows the general help title over the layout's own body
 * text. The back button closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.view.TitleBarView;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;//标题头
    @Bind(R.id.tv_help_content)
    TextView tv_help_content;
    /**
     * Stays 0 when the extra is absent, which selects the default page.
     */
    private int pageIndex = 0;

    public HelpActivity() {
        super(R.layout.activity_help);

    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // With no extras the bundle is null and getInt throws; the catch then leaves pageIndex at
        // 0, which gives the default help page.
        try {
            Bundle bundle = getIntent().getExtras();
            pageIndex = bundle.getInt("index",0);
        } catch (Exception e){
            e.printStackTrace();
        }
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        switch (pageIndex){
            case 1:
                mTitleBarView.setTitleText(R.string.title_get_code);
                tv_help_content.setText(R.string.tv_code_content);
                break;
            case 2:
                mTitleBarView.setTitleText(R.string.title_integral);
                tv_help_content.setText(R.string.content);
                break;
            default:
                mTitleBarView.setTitleText(R.string.title_help);
                break;
        }
        // The activity itself is the listener, and onClick finishes the screen only for the
        // title_btn_left id.
        mTitleBarView.setBtnLeftOnclickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            default:
                break;
        }
    }
}
