/*
 * Supplies LoginContract's Model by building one request per method on the apiService of the Api
 * singleton. Each request is composed with the RxSchedulers.io_main transformer and returned
 * unsubscribed, so the work starts when LoginPresenter subscribes to it.
 */
package com.velmevo.xyaq.school.ui.login;

import com.velmevo.xyaq.school.app.Api;
import com.velmevo.xyaq.school.app.RxSchedulers;
import com.velmevo.xyaq.school.bean.LoginBean;
import com.velmevo.xyaq.school.bean.LoginImageBean;
import com.velmevo.xyaq.school.model.LoginModel;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.Observable;

import java.util.List;

/**
 * 用户登录
 *
*/
public class LoginsModel implements LoginContract.Model{

	@Override
	public Observable<Result<LoginImageBean>> loginImage() {
		return Api.getInstance().apiService.loginImage().compose(RxSchedulers.<Result<LoginImageBean>>io_main());
	}

	@Override
	public Observable<Result<List<LoginBean.LoginAccount>>> loginGetAccount(String iphone) {
		// The iphone value is the only argument to getAccount.
		return Api.getInstance().apiService.getAccount(iphone).compose(RxSchedulers.<Result<List<LoginBean.LoginAccount>>>io_main());

	}

	@Override
	public Observable<Result<String>> loginHost(String username, String password, String platform, String deviceid, String jpush) {
		// Arguments are forwarded in the order they arrive: username, password, platform,
		// deviceid, jpush.
		return Api.getInstance().apiService.loginHost(username,password,platform,deviceid,jpush).compose(RxSchedulers.<Result<String>>io_main());

	}

	@Override
	public Observable<Result<LoginModel>> login(String username, String password, String platform, String deviceid, String jpush) {
		// Uses the same argument order as loginHost but a different endpoint, and its Result
		// carries a LoginModel instead of a String.
		return Api.getInstance().apiService.login(username,password,platform,deviceid,jpush).compose(RxSchedulers.<Result<LoginModel>>io_main());
	}
}
