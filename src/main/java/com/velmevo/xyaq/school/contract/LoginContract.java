/*
 * Groups the three roles of a model-view-presenter split. Model returns Observables of Results,
 * Presenter exposes matching login, account and image actions, and View receives every outcome
 * through one onSuccess callback keyed by an int type.
 */
package com.velmevo.xyaq.school.contract;

import com.velmevo.xyaq.school.base.BaseView;
import com.velmevo.xyaq.school.bean.LoginAccountBean;
import com.velmevo.xyaq.school.bean.LoginBean;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.Observable;

import java.util.List;

public interface LoginContract {

    interface Model {

        Observable<Result<LoginBean>> login(String username, String password);

        Observable<Result<List<LoginAccountBean>>> loginAccount(String iphone);

        Observable<Result<LoginBean.LoginImage>> loginImage(String camera);
    }

    interface View extends BaseView {

        /**
         * All three results share this callback, so the View must branch on type and cast the
         * wildcard Result itself.
         */
        void onSuccess(int type, Result<?> result);

    }

    interface Presenter {

        void login(String username, String password);

        void loginAccount(String iphone);

        /**
         * Unlike Model.loginImage, this takes no camera argument, so the presenter has to supply
         * that value on its own.
         */
        void loginImage();
    }

}
