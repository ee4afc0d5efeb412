// Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which is not to be had here.
// Only the calls the app makes; no share service can be reached, so sharing shows nothing and
// sign-in through a platform reports an error.
package com.umeng.socialize.sso;

import android.content.Context;

/**
 * 一个分享平台：标题、链接，加入分享面板
 */
public class UMSsoHandler {
    protected final Context context;
    protected final String appId;
    protected final String appKey;
    protected String title;
    protected String targetUrl;

    public UMSsoHandler(Context context, String appId, String appKey) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * 分享服务不可达，平台不会出现在任何面板上
     */
    public void addToSocialSDK() {
    }
}
