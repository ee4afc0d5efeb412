/*
 * Shows a web page whose address and title come from the intent's link and title extras, on a
 * screen that also has a pager with an indicator. The layout id goes to BaseActivity through the
 * constructor, and initView sets up the title bar and loads the page, while initData does nothing.
 * The left title button and the back key both reload the page before leaving. The two arrow
 * buttons step position through list, keeping the pager and indicator on the same index.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.DataListModel;
import com.velmevo.xyaq.school.view.MyViewPager;
import com.velmevo.xyaq.school.view.PageIndicator;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.activity_pager)
    MyViewPager activityPager;
    @Bind(R.id.activity_indicator)
    PageIndicator activityIndicator;
    @Bind(R.id.webview)
    ProgressWebView webNotice;

    private String url;

    List<DataListModel> list = new ArrayList<>();
    int position = 0;

    public PreviewActivity() {
        super(R.layout.activity_preview);
    }

    @Override
    public int getTitleName() {
        return R.string.title_about_xg;
    }

    @Override
    public void initView() {
        this.mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        this.mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        this.mTitleBarView.setBtnLeftOnclickListener(this);

        // The intent must carry extras, or getString throws on a null bundle.
        Bundle bundle = getIntent().getExtras();

        url = bundle.getString("link");

        String title = bundle.getString("title");

        this.mTitleBarView.setTitleText(title);
        initWebView();
    }

    @Override
    public void initData() {

    }

    public void initWebView() {

        webNotice.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                webNotice.reload();
                // The page is reloaded before the activity finishes with the RIGHT_OUT transition.
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }

    @OnClick({R.id.ib_right, R.id.ib_left})
    public void ib(View view) {
        switch (view.getId()) {
            case R.id.ib_right:
                // Right moves only while position is below list.size(), and left stops at 0.
                if (position < list.size()) {
                    position++;
                    activityPager.setCurrentItem(position);
                    activityIndicator.setCurrentItem(position);
                }
                break;
            case R.id.ib_left:
                if (position > 0) {
                    position--;
                    activityIndicator.setCurrentItem(position);
                    activityPager.setCurrentItem(position);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        webNotice.reload();
        super.onBackPressed();
    }
}
