/*
 * Wraps Umeng push. initUmeng registers the device and logs the resulting device token or the
 * failure, and settingUmeng turns delivery on or off for the whole app. Both report asynchronously
 * through callbacks that only log.
 */
package com.velmevo.xyaq.school.base;

import android.content.Context;

import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.velmevo.xyaq.school.util.LogUtils;

/**
 * 友盟推送：注册与开关
 */
public class UmengManage {

    /**
     * 注册推送
     */
    public static void initUmeng(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("推送注册成功：" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("推送注册失败：" + s + " " + s1);
            }
        });
    }

    /**
     * 打开或关闭推送
     */
    public static void settingUmeng(boolean enable) {
        IUmengCallback callback = new IUmengCallback() {
            // Success needs no action; only failures are logged.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("推送设置失败：" + s + " " + s1);
            }
        };
        // Uses the application context, so BaseApplication.onCreate must have run before this is
        // called.
        PushAgent agent = PushAgent.getInstance(BaseApplication.getContext());
        if (enable) {
            agent.enable(callback);
        } else {
            agent.disable(callback);
        }
    }
}
