/*
 * Turns the three login-screen calls into requests on a LoginModel and reports each outcome to the
 * attached view. Each outcome is tagged with a type constant so one onSuccess can tell the three
 * apart. attachView must be called first: any request made while no view is attached is dropped
 * without a callback.
 */
package com.velmevo.xyaq.school.presenter;

import com.velmevo.xyaq.school.bean.LoginModel;
import com.velmevo.xyaq.school.contract.LoginContract;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.Observable;

/**
 * 登录逻辑：向 LoginContract.Model 发起请求，结果经 View.onSuccess(type, result) 交给界面
 */
public class LoginPresenter implements LoginContract.Presenter {

    /** onSuccess 的 type，区分三个请求 */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_ACCOUNT = 2;
    public static final int TYPE_IMAGE = 3;

    /**
     * Built with the presenter; one model serves all three requests.
     */
    private final LoginContract.Model model = new LoginModel();
    private LoginContract.View view;

    public void attachView(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void login(String username, String password) {
        request(TYPE_LOGIN, model.login(username, password));
    }

    @Override
    public void loginAccount(String iphone) {
        request(TYPE_ACCOUNT, model.loginAccount(iphone));
    }

    @Override
    public void loginImage() {
        // 启动图按平台区分，本端为 android
        request(TYPE_IMAGE, model.loginImage("android"));
    }

    /**
     * Shows loading, then subscribes. Both the success and error paths hide loading before calling
     * back, and an error reports only the throwable's message.
     */
    private <T> void request(int type, Observable<Result<T>> observable) {
        if (view == null) return;
        if (observable == null) { // 模型未提供该接口
            view.onError("接口不可用");
            return;
        }
        view.showLoading();
        observable.subscribe(result -> {
            view.hideLoading();
            view.onSuccess(type, result);
        }, e -> {
            view.hideLoading();
            view.onError(e.getMessage());
        });
    }
}
