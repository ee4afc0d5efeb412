/*
 * Shows the user's profile and settings page. The bound views are filled in initView and again on
 * every onResume from stored preferences. A single click handler routes each tapped row to another
 * activity, to an in-app web page given a link and title in a Bundle, to the share panel, to a
 * version check, or to the sound toggle. The sound switch keeps the "sound" preference and the
 * checkbox in step, with "1" for on and "0" for off. The version check runs an asynchronous GET
 * and hands a parsed VersionModel to AppUpdateUtils, while initShare configures the share service
 * just before each opening.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseApplication;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.VersionModel;
import com.velmevo.xyaq.school.ui.AboutXgActivity;
import com.velmevo.xyaq.school.ui.AccountSecurityActivity;
import com.velmevo.xyaq.school.ui.MyDataActivity;
import com.velmevo.xyaq.school.ui.MyHeadActivity;
import com.velmevo.xyaq.school.ui.RankingActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.StudentListActivity;
import com.velmevo.xyaq.school.ui.WebViewActivity;
import com.velmevo.xyaq.school.util.APKUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AppUpdateUtils;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.DampView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description：我的Fragment
 */

public class SettingFragment extends BaseFragment {

    /**
     * These views stay null until SettingFragment$$ViewBinder has bound them against the layout
     * passed in the constructor.
     */
    @Bind(R.id.cb_content)
    CheckBox cb_content;
    @Bind(R.id.dampView)
    DampView dampView;
    @Bind(R.id.iv_setting)
    ImageView iv_setting;
    @Bind(R.id.iv_header)
    ImageView iv_header;
    @Bind(R.id.tv_user_name)
    TextView mUserName;
    @Bind(R.id.tv_school_name)
    TextView mSchool;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_version)
    TextView tv_version;

    /**
     * Stays null until the first share click, because only initShare assigns it.
     */
    private UMSocialService mController;

    String content = "分享";
    /**
     * title and url are applied to both WeChat handlers in initShare; the QQ handlers repeat the
     * same text as literals.
     */
    String title = "我发现了一款很好的软件,很不错！关注校园安全！赶快来试试吧！";

    String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velmevo.xyaq.school";

    public SettingFragment() {

        // Passes the layout that holds every view the fields above are bound to.
        super(R.layout.fragment_setting);
    }

    @Override
    public void getData() {


    }

    @Override
    protected void initView(View mLayoutView) {
        // When getVerName returns "2.1", the label reads "ver:2.1".
        tv_version.setText("ver:" + AppUpdateUtils.getVerName(getActivity()));
        // Hands iv_setting to dampView, so both must already be bound at this point.
        dampView.setImageView(iv_setting);

        // A missing "sound" key reads as "1", so sound is on by default. Writing "1" back stores
        // the key, which matters because on reads it with the one-argument getPref that supplies
        // no default.
        String p = PrefsHelper.getPrefsHelper().getPref("sound", "1");
        if (p.equals("1")) {
            PrefsHelper.getPrefsHelper().savePref("sound", "1");
            cb_content.setChecked(true);
        } else {
            cb_content.setChecked(false);
        }

        // The shown label and the dial URI below carry the same number, so changing one means
        // changing both.
        tv_phone.setText("0000-0000000");
        tv_phone.setOnClickListener(v -> {
            new AlertView("联系客服", "拨打：0000-0000000", "取消",
                    new String[]{"呼叫"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // A non-negative position means one of the other buttons was chosen, and here
                    // that can only be "呼叫" at index 0. ACTION_DIAL opens the dialer with the
                    // number filled in and does not place the call itself.
                    if (position >= 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }).show();
        });
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * All fifteen clickable views wired by the generated binder land here, and the switch picks
     * the action by view id. One Bundle is made per click, and only the web-page cases fill it.
     */
    @OnClick({R.id.iv_header, R.id.iv_setting, R.id.layout_1, R.id.layout_2, R.id.layout_25, R.id.layout_3, R.id.layout_qiandao,
            R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.cb_content, R.id.layout_0, R.id.layout_9,
            R.id.layout_jf})
    public void on(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_header:
                skip(MyHeadActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.layout_1:
                skip(AccountSecurityActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.layout_9:
                skip(StudentListActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.layout_2:
            // layout_2 and iv_setting share one destination, as do layout_qiandao and layout_jf
            // below.
            case R.id.iv_setting:
                skip(MyDataActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.layout_qiandao:
            case R.id.layout_jf:
                // The score-mall page is the only web case that sets both "singUrl" false and
                // "share" true. The safe-money page adds only "singUrl" false, and the feedback
                // and collection pages pass just link and title.
                bundle.putString("link", CommonUtil.getUrlScoreMall());
                bundle.putString("title", getString(R.string.title_shopping));
                bundle.putBoolean("singUrl", false);
                bundle.putBoolean("share", true);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout_3:
                skip(RankingActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.layout_4://意见反馈
                bundle.putString("link", CommonUtil.getUrlFeedBack());
                bundle.putString("title", "意见反馈");
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout_0://我的安全金
                bundle.putString("link", CommonUtil.getUrlSafeMoney());
                bundle.putString("title", "我的安全金");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout_5://分享
                // initShare must come first: it creates mController, which is null before the
                // first share, and it re-applies the content and platform handlers on every click.
                initShare();
                mController.openShare(mContext, false);
                break;
            case R.id.layout_25://我的收藏
                bundle.putString("link", CommonUtil.getUrlCollection());
                bundle.putString("title", "我的收藏");
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout_6://版本更新
                checkVersion();
                break;
            case R.id.cb_content://开关音效
                // The CheckBox has already toggled itself when this runs, so its state is set from
                // the stored value instead. With "sound" at "1", a tap leaves it unchecked and
                // stores "0"; with "0", a tap leaves it checked and stores "1".
                if (PrefsHelper.getPrefsHelper().getPref("sound").equals("1")) {
                    cb_content.setChecked(false);
                    PrefsHelper.getPrefsHelper().savePref("sound", "0");
                } else {
                    cb_content.setChecked(true);
                    PrefsHelper.getPrefsHelper().savePref("sound", "1");

                }
                break;
            case R.id.layout_7://关于我们
                skip(AboutXgActivity.class, SkipType.RIGHT_IN);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // These are re-read on every resume, so a nickname, school or avatar saved while another
        // screen was on top shows on return. A missing nickname falls back to "用户" and a missing
        // school to an empty string.
        mUserName.setText(PrefsHelper.getPrefsHelper().getPref("xg_nickname_new", "用户"));
        mSchool.setText(PrefsHelper.getPrefsHelper().getPref("xg_enterprise_name", ""));
        ImageUtils.display(iv_header, AppShareData.getAvatarUrl(), true);
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        // The request is asynchronous, so nothing after this call can rely on the version result;
        // all handling happens in the callback.
        RequestParams params = new RequestParams(APKUtils.getCheckVersion());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("version", result);
                ResponseVO res = HttpUtils.getRes(result);
                // A status of "1" marks a usable reply, and its host field is itself a JSON string
                // holding the version details.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        VersionModel model = new VersionModel();
                        model.setVersion(json.optString("version_name"));
                        // version_code arrives as text and is converted, so "12" becomes 12.
                        model.setVersionCode(Integer.valueOf(json.optString("version_code")));
                        model.setUpgrade_url(json.optString("app_url"));
                        model.setIs_force(1);
                        // The tips put the app name above the changelog: app_name "App" and
                        // changelog "fixes" become "App\nfixes".
                        model.setTips(json.optString("app_name") + "\n" + json.optString("changelog"));
                        // update takes no arguments, so the model and activity reach it only
                        // through this init call, which must come first.
                        AppUpdateUtils.init(BaseApplication.getContext(), getActivity(), model, false, true);
                        AppUpdateUtils.update();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.i("version", "无版本信息");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is logged and otherwise ignored, and the user sees nothing.
                LogUtils.i("version", "无版本信息");
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initShare() {
        // Fetches the share service for the "com.umeng.share" descriptor, then sets the text and
        // the logo image sent with the share.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 设置分享内容
        mController.setShareContent("校园安全领导者");
        Bitmap bt = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_logo);
        //设置分享图片
        mController.setShareMedia(new UMImage(getActivity(), bt));

        /*微信*/
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), Constants.WxAppId, Constants.WxAppSecret);
        // The first WeChat handler shares to a chat, using the title and url fields as its link
        // text and target.
        wxHandler.setTitle(title);
        wxHandler.setTargetUrl(url);
        wxHandler.addToSocialSDK();

        // 压缩toast
        wxHandler.showCompressToast(false);

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), Constants.WxAppId, Constants.WxAppSecret);
        wxCircleHandler.setTitle(title);
        wxCircleHandler.setTargetUrl(url);
        // setToCircle(true) makes this second handler, built with the same app id and secret, post
        // to Moments rather than a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 压缩toast
        wxCircleHandler.showCompressToast(false);
        /*qq*/
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), Constants.QQAppId, Constants.QQAppSecret);
        // The QQ handler takes the same title and link as the WeChat handlers; the QZone handler
        // below sets only the link.
        qqSsoHandler.setTitle("我发现了一款很好的软件,很不错！关注校园安全！赶快来试试吧！");
        qqSsoHandler.setTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.velmevo.xyaq.school");
        qqSsoHandler.addToSocialSDK();


        // QQ空间分享平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), Constants.QQAppId, Constants.QQAppSecret);
        qZoneSsoHandler.setTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.velmevo.xyaq.school");
        qZoneSsoHandler.addToSocialSDK();

        // 移除平台
        mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
        // Sina and Tencent weibo are removed from the config so the panel opened in on does not
        // list them.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

    }

}
