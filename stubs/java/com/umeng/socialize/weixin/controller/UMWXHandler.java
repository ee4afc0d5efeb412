// Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which is not to be had here.
// Only the calls the app makes; no share service can be reached, so sharing shows nothing and
// sign-in through a platform reports an error.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 微信好友；setToCircle(true) 时为朋友圈
 */
public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;
    private boolean compressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        compressToast = show;
    }
}
