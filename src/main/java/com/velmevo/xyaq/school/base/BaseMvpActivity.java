/*
 * Leaner activity base that inflates the layout from getLayoutId(), binds views, runs initView
 * then initData, and unbinds in onDestroy. Unlike BaseActivity, it does not join AppManager, set
 * the shared context, create a loading dialog or use EventBus.
 */
package com.velmevo.xyaq.school.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * MVP 界面基类：布局由 getLayoutId() 给出，P 为界面所用的 presenter
 */
public abstract class BaseMvpActivity<P> extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
