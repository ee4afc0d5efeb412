/*
 * Application entry point. It stores the application context for static access and initialises
 * xUtils, but only pre-initialises Umeng statistics until initSDK is called after the user accepts
 * the privacy terms.
 */
package com.velmevo.xyaq.school.base;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.videogo.openapi.EZOpenSDK;

import org.xutils.x;

/**
 * 应用入口：初始化网络库，用户同意隐私协议后再初始化统计等 SDK
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        x.Ext.init(this);
        // 友盟合规：启动时只做预初始化，appkey 与渠道取自 manifest
        UMConfigure.preInit(this, null, null);
    }

    public static Context getContext() {
        return context;
    }

    /** 萤石云 SDK（取得 token 后设置，播放器由它创建） */
    public static EZOpenSDK getOpenSDK() {
        // Returns the SDK singleton; players such as the one in EZRealPlayActivity are created
        // from it.
        return EZOpenSDK.getInstance();
    }

    /**
     * 首次授权后初始化统计 SDK
     */
    public void initSDK() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
