/*
 * Connects LoginContract's Model to its View for four requests. Each method subscribes to the
 * matching Model Observable, adds the returned Disposable to mRxManage and routes the success
 * value to one View callback and any Throwable to onError. onStart begins with the image request.
 * mModel and mView are cast to the contract types before each use, so they must hold LoginContract
 * implementations.
 */
package com.velmevo.xyaq.school.ui.login;

import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.LogUtils;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void loginImage() {
        // The subscription's Disposable goes into mRxManage together with those of the other
        // requests.
        mRxManage.add(((LoginContract.Model)mModel).loginImage().subscribe(imageBean -> {
            ((LoginContract.View) mView).loginGetImage(imageBean);
        }, throwable -> {
            ((LoginContract.View)mView).onError(throwable);
        }));
    }

    @Override
    public void loginHost(String username, String password, String platform, String deviceid, String jpush) {

        mRxManage.add(((LoginContract.Model)mModel).loginHost(username,password,platform,deviceid,jpush).subscribe(userBean -> {
            ((LoginContract.View) mView).logingetHost(userBean);
        }, throwable -> {
            ((LoginContract.View)mView).onError(throwable);
        }));
    }

    @Override
    public void login(String username, String password, String platform, String deviceid, String jpush) {
        // Only the username is logged; the password is not written to the log.
        LogUtils.i("登录：username=" + username);
        mRxManage.add(((LoginContract.Model)mModel).login(username,password,platform,deviceid,jpush).subscribe(userBean -> {
            ((LoginContract.View) mView).hideLoading();
            ((LoginContract.View) mView).loginSuccess(userBean);
        }, throwable -> {
            ((LoginContract.View)mView).onError(throwable);
        }));
    }

    @Override
    public void loginAccount(String iphone) {
        mRxManage.add(((LoginContract.Model)mModel).loginGetAccount(iphone).subscribe(userBean -> {
            ((LoginContract.View) mView).loginGetAccount(userBean);
        }, throwable -> {
            ((LoginContract.View)mView).onError(throwable);
        }));
    }


    @Override
    public void onStart() {
        // Starting the presenter triggers the image request first, before any login call.
        loginImage();
    }

}
