/*
 * Shows one safety-education item. initView reads a SafetyEducationModel and a flag from the
 * intent extras and sets up the title bar. initData loads the item's link into the progress web
 * view. The right title button shares the title and link through UMShare, and the flag chooses
 * between the standard title and a generic detail title.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.UMShare;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * @描述 安全教育详情
 */

public class NewsDetailActivity extends BaseActivity {
    @Override
    public int getTitleName() {
        return R.string.title_safety_education;
    }

    public NewsDetailActivity() {
        super(R.layout.activity_news_detail);
    }

    @Bind(R.id.title_bar) TitleBarView mTitleBarView;
    @Bind(R.id.info_web) ProgressWebView info_web;

    int flag = 0;
    SafetyEducationModel oldBean = new SafetyEducationModel();

    @Override
    public void initView() {
        // If the extras are missing, the exception is only logged, oldBean keeps its default empty
        // model and flag stays 0.
        try {
            Bundle bundle = getIntent().getExtras();
            oldBean = (SafetyEducationModel) bundle.getSerializable("data");
            flag = bundle.getInt("flag", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        // flag 0, which is also the default when the extra is absent, uses the string from
        // getTitleName; any other value shows the generic detail title.
        if(flag == 0){
            mTitleBarView.setTitleText(getTitleName());
        }else{
            mTitleBarView.setTitleText("详情");
        }
        mTitleBarView.setBtnRight2(R.mipmap.share2, TitleBarView.Orientation.RIGHT);
        // Both title buttons go to onClick below, which tells them apart by view id.
        mTitleBarView.setBtnLeftOnclickListener(NewsDetailActivity.this);
        mTitleBarView.setBtnRightOnclickListener(NewsDetailActivity.this);
    }

    @Override
    public void initData() {
        info_web.loadUrl(oldBean.getLink());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                defaultFinish(BaseActivity.SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                // "-1" is the fallback text given to TextUtil.isEmptyText; whatever text results
                // must parse as an int for Integer.valueOf.
                int id = Integer.valueOf(TextUtil.isEmptyText(oldBean.getId(),"-1"));
                LogUtils.i("分享","新闻ID："+id+"\n"+oldBean.getTitle()+"\n"+oldBean.getContent()+"\n"+oldBean.getLink());
                new UMShare(this,this,oldBean.getTitle(),oldBean.getTitle(),oldBean.getLink(),R.mipmap.icon_logo,id);
                break;

            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view, getCurrentFocus returns
     * null and the resulting exception is swallowed.
     */
    public void show() {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The field is nulled after the first back press, so the check keeps a second call from
        // reloading a missing view.
        if (info_web != null) {
            info_web.reload();
            info_web = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
