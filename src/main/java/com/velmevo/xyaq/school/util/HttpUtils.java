/*
 * Turns the server's JSON envelope into a ResponseVO and sends three kinds of request. The first
 * is an asynchronous login to the broadcast host that keeps its session cookie in
 * Constants.CALL_COOKIE. The second is a blocking download of a URL into memory, and the third is
 * a fire-and-forget click count to the host from AppShareData. Failures surface only as a "0"
 * status, a null result or a log entry.
 */
package com.velmevo.xyaq.school.util;

import com.velmevo.xyaq.school.model.ResponseVO;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 接口返回解析与几个公共请求
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    /**
     * 解析 {"status":..,"msg":..,"data":..}。data 保留原 JSON 文本，通过 getHost() 取出；
     * 无法解析时 status 为 "0"
     */
    public static ResponseVO getRes(String json) {
        ResponseVO vo = new ResponseVO();
        try {
            JSONObject obj = new JSONObject(json);
            // Missing status or msg keys become empty strings through optString.
            vo.setStatus(obj.optString("status"));
            vo.setMsg(obj.optString("msg"));
            // Data of any JSON kind is kept as text: {"data":{"a":1}} stores {"a":1} and
            // {"data":5} stores 5. A missing or JSON-null data stores an empty string.
            Object data = obj.opt("data");
            vo.setData(data == null || data == JSONObject.NULL ? "" : data.toString());
        } catch (JSONException | NullPointerException e) {
            LogUtils.e(TAG, "getRes: " + e.getMessage());
            vo.setStatus("0");
            vo.setMsg("数据解析异常");
            vo.setData("");
        }
        return vo;
    }

    /**
     * 登录广播主机，成功后把会话 id 存入 Constants.CALL_COOKIE（异步）
     */
    public static void AudioLogin() {
        try {
            JSONObject json = new JSONObject();
            json.put("User", Constants.CAll_ADMIN_ACCOUNT);
            json.put("Passwd", Constants.CAll_ADMIN_PWD);
            // fh is final because the success callback reads the cookie store of this same client.
            // The call returns at once, and CALL_COOKIE is set later, and only if the server sent
            // a cookie.
            final FinalHttp fh = new FinalHttp();
            fh.post(Constants.CAll_URL_api + "/login", new StringEntity(json.toString(), "UTF-8"),
                    "application/json", new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i(TAG, "广播登录：" + s);
                            List<Cookie> cookies = ((DefaultHttpClient) fh.getHttpClient()).getCookieStore().getCookies();
                            if (!cookies.isEmpty()) {
                                // Only the first cookie's value is kept.
                                Constants.CALL_COOKIE = cookies.get(0).getValue();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            LogUtils.e(TAG, "广播登录失败：" + strMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步下载（须在子线程调用），失败返回 null
     */
    public static byte[] getBinaryFile(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout is 15 s and read timeout is 60 s.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(60 * 1000);
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The whole body is buffered in memory using 8 KB reads.
            try (InputStream in = conn.getInputStream();
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 统计模块点击次数，结果只记日志
     */
    public static void modelClick(String appId) {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/app/modelClick");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("app_id", appId);
        // The request runs asynchronously. Results and errors are only logged, and cancel and
        // finish need no handling.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "模块点击：" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e(TAG, "模块点击：" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
