/*
 * Shows a monitor player page in a web view inside a fragment. The base address carries the
 * enterprise id and ends with an empty hlsHD parameter. getData appends the "link" argument as
 * that value and loads the page, while initView hides the title bar.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 加载webview
 */
public class WebViewFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.info_web)
    ProgressWebView info_web;

    private String mUrl = "http://testweb.campus.example/new_weixin/#/monitorPlayer?account_id=" + AppShareData.getEnterpriseId() + "&hlsHD=";

    public WebViewFragment() {
        super(R.layout.activity_web);
    }

    @Override
    public void getData() {
        // Expects the arguments to hold a "link" entry; an empty link leaves the view unloaded.
        String link = getArguments().get("link").toString();
        if (!TextUtil.isEmpty(link)) {
            mUrl += link;
            info_web.loadUrl(mUrl);
        }
    }

    @Override
    protected void initView(View view) {
        mTitleBarView.setVisibility(View.GONE);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
