/*
 * Renders the activity_login layout and, once its views are set up, asks a presenter for the login
 * image. It is typed on the presenter and View contract from other packages, so the LoginContract
 * and LoginPresenter of its own package are not what drive it. initView builds its own presenter
 * instance and starts the request straight away. The View callbacks it overrides have empty
 * bodies, so any loading state, error or result passed to them has no visible effect on this
 * screen.
 */
package com.velmevo.xyaq.school.ui.login;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseMvpActivity;
import com.velmevo.xyaq.school.model.Result;

/**
 * Typed on the presenter in com.velmevo.xyaq.school.presenter and the contract in
 * com.velmevo.xyaq.school.contract, not on LoginPresenter and LoginContract of this package.
 */
public class LoginNewActivity extends BaseMvpActivity<com.velmevo.xyaq.school.presenter.LoginPresenter>
        implements com.velmevo.xyaq.school.contract.LoginContract.View {

    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.login_tv)
    TextView login_tv;
    @Bind(R.id.login_gif)
    ImageView login_gif;

    com.velmevo.xyaq.school.presenter.LoginPresenter presenter;

    @Override
    public int getLayoutId() {
        // Layout that the base activity inflates, holding the views bound by the generated binder.
        return R.layout.activity_login;
    }


    @Override
    public void initView() {

        // Each initView call makes a fresh presenter and starts the image request right away,
        // replacing any earlier instance held in the field.
        presenter = new com.velmevo.xyaq.school.presenter.LoginPresenter();
        presenter.loginImage();
    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errMessage) {

    }

    @Override
    public void onSuccess(int ResultType, Result<?> bean) {

    }

    PopupWindow pw;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
