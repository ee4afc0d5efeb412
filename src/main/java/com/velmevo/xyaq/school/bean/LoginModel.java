/*
 * Implements the Model half of LoginContract with its three calls: login by username and password,
 * account lookup by an iphone string, and login image by a camera string. Each is declared to
 * return an RxJava Observable of a Result.
 */
package com.velmevo.xyaq.school.bean;

import com.velmevo.xyaq.school.contract.LoginContract;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.Observable;

import java.util.List;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<Result<LoginBean>> login(String username, String password) {
        return null;
    }

    @Override
    public Observable<Result<List<LoginAccountBean>>> loginAccount(String iphone) {
        return null;
    }

    @Override
    public Observable<Result<LoginBean.LoginImage>> loginImage(String camera) {
        return null;
    }
}
