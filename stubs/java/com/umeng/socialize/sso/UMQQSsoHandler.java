// Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which is not to be had here.
// Only the calls the app makes; no share service can be reached, so sharing shows nothing and
// sign-in through a platform reports an error.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ 好友
 */
public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }
}
