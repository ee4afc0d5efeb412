/*
 * Retrofit interface that exposes the app's HTTP calls as RxJava 3 Observables: a form-encoded
 * login, a login-image fetch, and generic POST and GET calls to a path the caller chooses.
 */
package com.velmevo.xyaq.school.net;

import com.velmevo.xyaq.school.bean.LoginBean;
import com.velmevo.xyaq.school.model.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * api接口服务
 */
public interface APIService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<Result<LoginBean>> login(
            @Field("username") String account,
            @Field("password") String password,
            @Field("deviceid") String deviceid,
            @Field("version") String version, @Field("platform") String osos);

    /**
     * The leading slash resolves this path from the host root, while user/login resolves relative
     * to the base URL's path.
     */
    @POST("/api/user/login_images")
    Observable<Result< String>> getLoginImage();

    @FormUrlEncoded
    @POST("{url}")
    Observable<ResponseBody> executePost(@Path("url") String url, @FieldMap Map<String, String> params);

    /**
     * The raw body comes back unparsed, and the map entries are sent as query parameters.
     */
    @GET("{url}")
    Observable<ResponseBody> executeGet(@Path("url") String url, @QueryMap Map<String, String> params);
}
