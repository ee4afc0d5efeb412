/*
 * Configures the Umeng share SDK and opens its share panel as soon as an instance is built: the
 * constructor stores the title, text, link and logo resource, then calls initShare right away.
 * initShare sets the shared text and image, registers WeChat friend, WeChat moments, QQ and QZone
 * handlers, and removes the Sina and Tencent weibo platforms from the panel. It then opens the
 * panel and starts a WeChat authorization whose callbacks only log.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 友盟
 */
public class UMShare {

    private Context context;
    private Activity activity;
    private String title;
    private String content;
    private int logo;
    private String url;
    public int actionId = -1;
    private UMSocialService mController;

    public UMShare(Context context, Activity activity, String title, String content, String url, int logo, int actionId) {
        this.context = context;
        this.activity = activity;

        this.title = title;
        this.content = content;
        this.logo = logo;
        this.url = url;
        this.actionId = actionId;
        LogUtils.i("分享:标题：" + title + "，内容：" + content + ",链接:" + url);
        initShare();
    }

    public void initShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareContent(TextUtil.isEmptyText(content,title));

        // logo is a drawable resource id, decoded here into the Bitmap sent as the share image.
        Bitmap bt = BitmapFactory.decodeResource(context.getResources(), logo);
        mController.setShareMedia(new UMImage(context, bt));

        // Both WeChat handlers use the same app id, secret, title and link; the moments handler
        // differs only by setToCircle(true).
        UMWXHandler wxHandler = new UMWXHandler(context, Constants.WxAppId, Constants.WxAppSecret);
        wxHandler.setTitle(title);
        wxHandler.setTargetUrl(url);
        wxHandler.addToSocialSDK();//微信好友分享
        wxHandler.showCompressToast(false);

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(context, Constants.WxAppId, Constants.WxAppSecret);
        wxCircleHandler.setTitle(title);
        wxCircleHandler.setTargetUrl(url);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        wxCircleHandler.showCompressToast(false);

        // 分享到QQ个人
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, Constants.QQAppId, Constants.QQAppSecret);
        qqSsoHandler.setTitle(title);
        qqSsoHandler.setTargetUrl(url);
        qqSsoHandler.addToSocialSDK();

        // 分享到QQ空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, Constants.QQAppId, Constants.QQAppSecret);
        // QZone gets only the target link, not the title.
        qZoneSsoHandler.setTargetUrl(url);
        qZoneSsoHandler.addToSocialSDK();


        // Removing these platforms keeps them out of the panel opened below.
        mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

        mController.openShare(activity, false);

        // Authorization starts right after the panel opens; each callback only logs the platform
        // name, so its result changes nothing here.
        mController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.i("onStart", share_media.name());
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                LogUtils.i("onComplete", share_media.name());
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                LogUtils.i("onError", share_media.name());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.i("onCancel", share_media.name());
            }
        });
    }

}
