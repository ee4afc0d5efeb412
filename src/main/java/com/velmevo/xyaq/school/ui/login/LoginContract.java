/*
 * Groups the three roles of the login screen into one contract. Model methods return Observables
 * of Result values. The abstract Presenter, typed on this Model and View through BasePresenter,
 * exposes one trigger per request. LoginPresenter subscribes to the matching Model call and hands
 * each Result to the View method of the same purpose.
 */
package com.velmevo.xyaq.school.ui.login;

import com.velmevo.xyaq.school.app.BaseModel;
import com.velmevo.xyaq.school.app.BasePresenter;
import com.velmevo.xyaq.school.app.BaseView;
import com.velmevo.xyaq.school.bean.LoginBean;
import com.velmevo.xyaq.school.bean.LoginImageBean;
import com.velmevo.xyaq.school.model.LoginModel;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.Observable;

import java.util.List;

public interface LoginContract {
    /**
     * 页面
     */
    interface View extends BaseView {
        /**
         * Receives the Result of the Model's loginImage request.
         */
        void loginGetImage(Result<LoginImageBean> bean);

        void logingetHost(Result<String> bean);

        /**
         * Receives the Result of a login request, carrying a LoginModel on success.
         */
        void loginSuccess(Result<LoginModel> bean);

        void loginGetAccount(Result<List<LoginBean.LoginAccount>> bean);

    }

    /**
     * 数据
     */
    interface Model extends BaseModel {
        Observable<Result<LoginImageBean>> loginImage();

        Observable<Result<String>> loginHost(String username,
                                             String password,
                                             String platform,
                                             String deviceid,
                                             String jpush);

        Observable<Result<LoginModel>> login(String username,
                                             String password,
                                             String platform,
                                             String deviceid,
                                             String jpush);

        /**
         * Requests the list of login accounts tied to the given iphone value, which is passed
         * through unchanged.
         */
        Observable<Result<List<LoginBean.LoginAccount>>> loginGetAccount(String iphone);

    }


    /**
     * 逻辑
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void loginImage();

        public abstract void loginAccount(String iphone);

        public abstract void loginHost(String username,
                                       String password,
                                       String platform,
                                       String deviceid,
                                       String jpush);

        /**
         * The third parameter is named iphone here, but LoginPresenter's override names it
         * platform and passes it to Model.login in the platform position, so callers must supply
         * the platform value third.
         */
        public abstract void login(String username,
                                   String passwords,
                                   String iphone,
                                   String deviceid,
                                   String jpush);

    }

}
