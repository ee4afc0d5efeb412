/*
 * Runs the screen from app launch to login. initView and the permission callbacks load the saved
 * flags, the device id and the version name. initData shows either the bundled GIF or a server
 * poster with a skip countdown. After that, a remembered login goes through skipToMain and
 * anything else shows the login button. A manual login asks an operator platform for the host, may
 * look up several accounts behind a phone number, and then calls the school login, whose reply is
 * copied into preferences and chooses the next screen. loginname, passwordDes, ipHost and deviceID
 * are set by earlier steps and read by later requests.
 */
package com.velmevo.xyaq.school.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.BaseApplication;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.UmengManage;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.LoginModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.APKUtils;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AppUtils;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.GetDeviceId;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.AnimLogoView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pl.droidsonroids.gif.GifDrawable;

/**
 * @desc 文件描述-登录
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * These four are written by LoginActivity$$ViewBinder.bind and cleared by its unbind, so they
     * must stay non-private for that class to reach them.
     */
    @Bind(R.id.time) TextView time; //倒计时
    @Bind(R.id.login_tv) TextView login_tv;//登录
    @Bind(R.id.login_gif) ImageView login_gif; //动画
    @Bind(R.id.anim_logo) AnimLogoView animLogoView; //LOGO动画
    /**
     * Base URL for the account lookup and the school login. It comes from the operator reply, from
     * the testLoginIp preference or from the saved xg_IPhost, depending on the path. initLogin
     * stores it into AppShareData.
     */
    private String ipHost;
    /**
     * password keeps the plain text that was typed or cached, and it is what gets saved back to
     * xg_login_pwd. passwordDes is the Util.desPwd form that is actually posted.
     */
    private String loginname,//登录用户名
            password,//登录密码
            passwordDes,//登录密码加密
            isAdmin;//是否是管理员
    /**
     * Created only inside initPop, so they stay null until the login popup has been shown once.
     * The tv_login branch of onClick and initAccount both depend on that.
     */
    private EditText tv_loginname, tv_password;
    /**
     * Built once and then reused; getAccount and initAccount dismiss this same window and show it
     * again.
     */
    private PopupWindow pop;
    private AppCompatCheckBox cb_check;
    /**
     * Countdown value: each tick prints it and then decrements it. The counter shows 3s, 2s, 1s,
     * 0s, and the jump happens on the fourth tick, when the value drops to -1, about three seconds
     * after the start.
     */
    private int reclen=3;
    /**
     * onLine picks the operator-platform path in initLoginFrist over the saved test IP.
     * defaultStart stays true unless a non-empty poster name arrives, and onFinished uses it to
     * pick the start mode.
     */
    private boolean onLine=true,    //默认是线上环境
            defaultStart=true;
    /**
     * Both are posted with every login request and keep these defaults until doSomething replaces
     * them after the permissions are granted.
     */
    private String mVersion="1.0", deviceID="";
    /**
     * Mirrors the onCheck preference, which records acceptance of the privacy policy. It gates
     * permission requests, the tv_login click and the push start in initLogin.
     */
    private boolean onYs=false;
    /**
     * Loaded from xg_IsLogin in initView; any value other than "0" makes both splash paths call
     * skipToMain instead of showing the login button.
     */
    private String isLogin="0";
    /**
     * Holds the cached poster decoded from disk so that onDestroy can recycle it.
     */
    private Bitmap bitmap;
    public LoginActivity() {
        // Hands activity_login to the BaseActivity constructor as this screen's layout.
        super(R.layout.activity_login);
    }

    @Override public int getTitleName() {return 0;}

    @Override
    public void initView() {
        // Resets Constants.SmsCpde and reloads the remembered-login and privacy flags before any
        // click can read them. Permissions are requested here only if the policy was accepted on
        // an earlier run; otherwise ticking the popup checkbox requests them.
        Constants.SmsCpde = "0";
        isLogin = PrefsHelper.getPrefsHelper().getPref("xg_IsLogin", isLogin);
        onYs = PrefsHelper.getPrefsHelper().getPref("onCheck", onYs);
        login_tv.setOnClickListener(this);
        //已同意隐私政策则直接申请权限
        if(onYs) initPermission();
    }

    /**
     * Returning true opts this screen into the event bus whose events arrive in receiveEvent.
     */
    @Override protected boolean isRegisterEventBus() {return true;}

    /**
     * Android 6.0版本以上动态权限申请
     **/
    @SuppressLint("NewApi")
    public void initPermission() {
        // Request code 100 links the result to doSomething and doFailSomething through their
        // annotations. The system result comes back via onRequestPermissionsResult, which hands it
        // to PermissionGen.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionGen.needPermission(LoginActivity.this, 100, permissions);
    }

    /**
     * While xg_isfirstin is still true, the bundled GIF plays once and SplashActivity opens after
     * 3000 ms, with no login attempt. On later starts the poster request runs, and its onFinished
     * chooses the next step whether the request succeeded or failed.
     */
    @Override
    public void initData() {
        //首次启动使用本地启动图
        if(PrefsHelper.getPrefsHelper().getPref("xg_isfirstin",true)){
            GifDrawable gifFromResource = GifDrawable.createFromResource(getResources(), R.mipmap.login);
            gifFromResource.setLoopCount(1); // 设置播放循环次数
            login_gif.setImageDrawable(gifFromResource);
            // A Handler created here posts to the current thread's looper, so the delayed skip
            // runs on the UI thread.
            new Handler().postDelayed(() -> skip(SplashActivity.class, SkipType.RIGHT_IN), 3000);
        } else {
            //获取活动启动图
            String url = TextUtil.isEmptyText(AppShareData.getHost(), Constants.URL_ONLINE)
                    + "/api/user/login_images";
            // The host falls back to Constants.URL_ONLINE when AppShareData has none stored.
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override public void onSuccess(String s) {
                    LogUtils.i("【活动图】" + s);
                    try {
                        Result<String> res = JSON.parseObject(s, new TypeReference<Result<String>>() {});
                        // Only status 1 is used. Any other status, or an empty android_img, leaves
                        // defaultStart true, so onFinished shows the bundled GIF.
                        if (res.getStatus()==1) {
                            //获取图片
                            JSONObject jo = new JSONObject(res.getData());
                            String fileName = jo.getString("android_img");
                            if(!TextUtil.isEmpty(fileName)){
                                // Clearing this switches onFinished to the poster countdown
                                // instead of the default GIF.
                                defaultStart=false;
                                // startImage holds the absolute path of the last cached poster, or
                                // "null" when nothing was ever stored.
                                String url = PrefsHelper.getPrefsHelper().getPref("startImage", "null");
                                String[] s1 = fileName.split("/");
                                // The cache is reused only if the stored path contains the last
                                // URL segment. Example: a URL ending in /img/p7.png matches a
                                // stored path .../action_p7.png because that path contains
                                // "p7.png"; a new name triggers a fresh download.
                                if (!url.contains(s1[s1.length-1])) {
                                    //启动海报加载
                                    GlideLoadUtils.getInstance().glideLoad(LoginActivity.this, fileName,
                                            login_gif, R.mipmap.img_login);
                                    //下载启动图并缓存到本地
                                    Glide.with(LoginActivity.this).load(fileName).asBitmap().toBytes()
                                            .into(new SimpleTarget<byte[]>(
                                                    ScreenUtil.getInstance(LoginActivity.this).getScreenWidth(),
                                                    ScreenUtil.getInstance(LoginActivity.this).getScreenHeight()) {
                                                // Glide delivers the image as encoded bytes sized to
                                                // the screen. The bytes are written as action_<name>
                                                // in the images cache folder and that path goes into
                                                // startImage. Any failure stores an empty string,
                                                // which never contains the name, so the next start
                                                // downloads again.
                                                @Override public void onResourceReady(byte[] bytes,
                                                                                      GlideAnimation<? super byte[]> glideAnimation) {
                                                    try {
                                                        String folderPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.images);
                                                        File file = new File(folderPath, "action_" + s1[s1.length - 1]);
                                                        FileUtils.copy(file, bytes);
                                                        PrefsHelper.getPrefsHelper().savePref("startImage",
                                                                file.getAbsolutePath());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        PrefsHelper.getPrefsHelper().savePref("startImage", "");
                                                    }
                                                }
                                                // A failed download leaves startImage as it was, so
                                                // the next start will try again.
                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                }
                                            });
                                } else {
                                    // The same poster is already on disk, so it is decoded from
                                    // the stored file instead of fetched. A missing file only
                                    // prints the IOException and leaves the view as it was.
                                    try {
                                        String img = PrefsHelper.getPrefsHelper().getPref("startImage", "");
                                        if(!TextUtil.isEmpty(img)){
                                            FileInputStream fis = new FileInputStream(img);
                                            // decodeStream can return null for a bad file, which
                                            // the check below handles.
                                            bitmap = BitmapFactory.decodeStream(fis);
                                            fis.close();
                                            if (bitmap != null) login_gif.setImageBitmap(bitmap);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed data is only logged; onFinished still runs afterwards.
                        e.printStackTrace();
                        LogUtils.i("获取广告图数据解析："+e.getMessage());
                    }
                }

                // Network errors fall through to onFinished, where defaultStart is still true.
                @Override public void onError(Throwable throwable, boolean b) {
                    LogUtils.i("获取广告图异常："+throwable.getMessage());
                }
                @Override public void onCancelled(CancelledException e) {}
                // xUtils calls this after success, error or cancel, so exactly one of the two
                // start modes always runs.
                @Override public void onFinished() {
                    if(defaultStart) {
                        GifDrawable gifFromResource = GifDrawable.createFromResource(getResources(), R.mipmap.login);
                        gifFromResource.setLoopCount(1); // 设置播放循环次数
                        login_gif.setImageDrawable(gifFromResource);
                        // After 3000 ms it either shows the login button (isLogin "0") or logs in
                        // again with the cached credentials.
                        login_gif.postDelayed(() -> {
                            if(isLogin.equals("0")){
                                login_tv.setVisibility(View.VISIBLE);
                            } else {
                                skipToMain();
                            }
                        }, 3000);
                    } else {
                        time.setVisibility(View.VISIBLE);
                        //倒计时3秒后-自动关闭
                        ScheduledExecutorService exec = new ScheduledThreadPoolExecutor(1);
                        exec.scheduleAtFixedRate(new TimerTask() {
                            @Override public void run() {
                                runOnUiThread(() -> {
                                    time.setText(reclen + "s跳过");
                                    reclen--;
                                    if (reclen < 0) {
                                        time.setVisibility(View.GONE);
                                        // shutdownNow stops further ticks, so the jump happens
                                        // once.
                                        exec.shutdownNow();
                                        if(isLogin.equals("0")){
                                            login_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            skipToMain();
                                        }
                                    }
                                });
                            }
                        }, 0, 1, TimeUnit.SECONDS);
                        //监听当前跳转
                        time.setOnClickListener(v -> {
                            // Tapping the counter skips the rest of the wait; shutting the
                            // executor down first keeps later ticks from jumping again.
                            exec.shutdownNow();
                            time.setVisibility(View.GONE);
                            if(isLogin.equals("0")){
                                login_tv.setVisibility(View.VISIBLE);
                            } else {
                                skipToMain();
                            }
                        });
                    }
                }
            });
        }
    }

    //直接登录主页面
    public void skipToMain(){
        //读取缓存的登录账号、密码后登录
        ipHost = (String) PrefsHelper.getPrefsHelper().getPref("xg_IPhost");
        // Restores the environment and credentials saved by an earlier successful initLogin, then
        // goes straight to initLogin with the saved host. The operator-platform and account-lookup
        // steps are skipped.
        onLine = PrefsHelper.getPrefsHelper().getPref("onLine", onLine);
        loginname = PrefsHelper.getPrefsHelper().getPref("xg_login_name", "");
        password = PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", "");
        // The cached password is the plain one, so it is encrypted again exactly as in the manual
        // login.
        passwordDes = Util.desPwd(password);
        initLogin();
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 2 shows the login button and code 3 stores the test environment. Codes 9 and 10
        // upload deviceID through Validation and close this screen.
        switch (event.getCode()) {
            case 2:
                login_tv.setVisibility(View.VISIBLE);
                break;
            //设置为测试环境
            case 3:
                // Only the preference changes here; the in-memory onLine is refreshed from it at
                // the next login.
                PrefsHelper.getPrefsHelper().savePref("onLine", false);
                break;
            case 9: case 10:
                Validation(deviceID);
                defaultFinish(null);
                break;
        }
    }

    @Override public void onClick(View v) {
        // Serves the login button of the main layout and the four clickable views of the login
        // popup, which initPop registers with this listener.
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                skip(FindPwdActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.login_tv:
                initPop();
                break;
            case R.id.tv_setting:
                // Restores full brightness while the action sheet is up, and its dismiss listener
                // dims the window back to 0.5 because the popup is still showing.
                Util.backgroundAlpha(LoginActivity.this, 1.0f);
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                        .setTitle("切换当前环境")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("手动配置", ActionSheetDialog.SheetItemColor.BG,
                                which -> skip(SecretActivityNew.class, SkipType.RIGHT_IN))
                        .addSheetItem("线上环境", ActionSheetDialog.SheetItemColor.BG,
                                which -> {
                                    // Only the online flag is written; manual host settings are
                                    // made in SecretActivityNew.
                                    PrefsHelper.getPrefsHelper().savePref("onLine", true);
                                    toast("当前切换为线上模式");
                                });
                dialog.show();
                dialog.getDialog().setOnDismissListener(dialog1 -> Util.backgroundAlpha(LoginActivity.this, 0.5f));
                break;
            //隐私政策
            case R.id.tv_ys:
                // Opens the privacy policy page in WebViewActivity with the given title.
                Bundle bundle = new Bundle();
                bundle.putString("link", "http://privacy.example/home/index/pravite.html");
                bundle.putString("title", "用户协议及隐私政策");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            //登录
            case R.id.tv_login:
                // Login is refused until the privacy box is ticked, because permissions, and with
                // them deviceID, are requested only after that.
                if(!onYs){ //是否已同意过
                    ToastUtils.show("请先查阅并同意隐私政策");
                    return;
                }
                // The edit texts exist at this point because this click can only come from the
                // popup built in initPop.
                loginname = tv_loginname.getText().toString();
                password = tv_password.getText().toString();
                // The account is checked before the password, so only the first empty field is
                // reported.
                if (TextUtil.isEmptyAnimation(this, tv_loginname, loginname)) {
                    toast("账号不能为空");
                } else if (TextUtil.isEmptyAnimation(this, tv_password, password)) {
                    toast("密码不能为空");
                } else {
                    passwordDes = Util.desPwd(password);
                    initLoginFrist();
                }
                break;
        }
    }

    /**
     * @desc 弹出框-登录
     */
    private void initPop() {
        // The popup view and its listeners are built on the first call only. Later calls just dim
        // the window and show it again, keeping whatever was typed.
        if (pop == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.login_pop, null);
            tv_loginname = v.findViewById(R.id.login_name);
            tv_password = v.findViewById(R.id.password);
            cb_check = v.findViewById(R.id.cb_check);
            v.findViewById(R.id.pop_back).setOnClickListener(v1 -> pop.dismiss());
            v.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
            v.findViewById(R.id.tv_setting).setOnClickListener(this);
            v.findViewById(R.id.tv_ys).setOnClickListener(this);
            v.findViewById(R.id.tv_login).setOnClickListener(this);
            // Re-read so that the checkbox matches the stored acceptance.
            onYs = PrefsHelper.getPrefsHelper().getPref("onCheck", false);
            cb_check.setChecked(onYs);

            tv_loginname.setText(AppShareData.getLoginName());
            tv_password.setText(AppShareData.getLoginPwd());
            pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.popwin_anim_style);
            // Any way of dismissing the popup restores the window alpha that is dimmed below.
            pop.setOnDismissListener(() -> Util.backgroundAlpha(LoginActivity.this, 1.0f));
            // Ticking stores acceptance and requests permissions at once. Unticking only clears
            // the flag and leaves any permissions already granted as they are.
            cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LogUtils.i("隐私点击");
                if (isChecked) {
                    onYs = true;
                    PrefsHelper.getPrefsHelper().savePref("onCheck", true);
                    initPermission();
                } else {
                    onYs = false;
                    PrefsHelper.getPrefsHelper().savePref("onCheck", false);
                }
            });
        }
        // Dims the activity behind the popup; the dismiss listener undoes this.
        Util.backgroundAlpha(this, 0.5f);
        pop.showAtLocation(login_gif, Gravity.CENTER, 0, 0);
    }

    /**
     * @desc 登录
     */
    private void initLoginFrist() {
        // First step of a manual login. It reads the online flag, default true, and writes it back
        // so the key exists. Online, it asks the operator platform which host serves the account;
        // offline, it uses testLoginIp. Both paths then go to getAccount for mobile numbers or to
        // initLogin otherwise.
        showLoading();
        onLine = PrefsHelper.getPrefsHelper().getPref("onLine", onLine);
        PrefsHelper.getPrefsHelper().savePref("onLine", onLine);
        if (onLine) {
            RequestParams params = new RequestParams(Constants.URL_LOGIN_FRIST);
            params.addBodyParameter("username", loginname);
            params.addBodyParameter("platform", "Android");
            params.addBodyParameter("deviceid", deviceID);
            params.addBodyParameter("password", passwordDes);
            params.addBodyParameter("version", mVersion);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override public void onSuccess(String s) {
                    LogUtils.i("运营平台：" + s);
                    try {
                        if (TextUtil.isEmpty(s)) {
                            ToastUtils.show("运营平台登录失败");
                            loading.dismiss();
                        } else {
                            JSONObject json = new JSONObject(s);
                            // Only the string status "1" counts as success. The host in that reply
                            // becomes ipHost for the following requests.
                            if (json.has("status") && json.optString("status").equals("1")) {
                                ipHost = json.optString("host");
                                // A mobile number may stand for several school accounts, so it
                                // goes through getAccount first.
                                if (Util.isMobile(loginname)) {
                                    getAccount(loginname);
                                } else {
                                    initLogin();//直接登录
                                }
                            } else {
                                // Every failure branch dismisses the loading dialog itself,
                                // because onFinished here is empty. The success path leaves it
                                // showing for the next step.
                                loading.dismiss();
                                ToastUtils.show(TextUtil.isEmptyText(json.optString("msg"), "登录失败"));
                            }
                        }
                    } catch (JSONException e) {
                        loading.dismiss();
                        ToastUtils.show(e);
                        Util.showException(e);
                    }
                }

                @Override public void onError(Throwable throwable, boolean b) {
                    Util.showException(throwable);
                    loading.dismiss();
                }

                @Override public void onCancelled(CancelledException e) {}

                @Override public void onFinished() {}
            });
        } else {
            ipHost = PrefsHelper.getPrefsHelper().getPref("testLoginIp", Constants.URL_ONLINE);
            if (Util.isMobile(loginname)) {
                getAccount(loginname);
            } else {
                initLogin();//直接登录
            }
        }
    }

    //获取多账号
    private void getAccount(final String iphone) {
        // Asks the host from the previous step for all accounts tied to the phone number. The list
        // comes back as a JSON array string in the response's host field.
        RequestParams params = new RequestParams(ipHost + "/api/user/chooseIphone");
        params.addBodyParameter("iphone", iphone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String s) {
                LogUtils.i("获取多账号", s);
                try {
                    ResponseVO res = HttpUtils.getRes(s);
                    if (res.getStatus().equals("1")) {
                        JSONArray ar = new JSONArray(res.getHost());
                        List<BaseItem> mAccount = new ArrayList<>();
                        for (int i = 0; i < ar.length(); i++) {
                            // PID, UserName, LoginName and AccountName go into BaseItem's id,
                            // title, count and area_ids slots. initAccount shows area_ids-title
                            // and uses count as the login name.
                            JSONObject obj = (JSONObject) ar.opt(i);
                            BaseItem bi = new BaseItem();
                            bi.setId(obj.optString("PID"));
                            bi.setTitle(obj.optString("UserName"));
                            bi.setCount(obj.optString("LoginName"));
                            bi.setArea_ids(obj.optString("AccountName"));
                            mAccount.add(bi);
                        }
                        // With two or more accounts the login popup closes and the chooser opens.
                        // With zero or one account the login goes ahead with the typed name.
                        if (mAccount.size() > 1) { //如果多个账号，则弹框选择
                            pop.dismiss();
                            loading.dismiss();
                            initAccount(mAccount);
                        } else {
                            initLogin();//直接登录
                        }
                    } else {
                        BaseActivity.toast(res.getMsg());
                        loading.dismiss();
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    Util.showException(e);
                }
            }

            @Override public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
                loading.dismiss();
            }

            @Override public void onCancelled(CancelledException e) { }

            @Override public void onFinished() {
            }
        });
    }

    /**
     * @desc 登录Loading
     */
    public void showLoading() {
        // Shows the dialog only when it exists and is hidden, so repeated calls across the login
        // steps don't reopen it.
        if (loading != null && !loading.isShowing()) {
            loading.setText("登录中...");
            loading.show();
        }
    }

    /**
     * @desc 正式登录
     */
    private void initLogin() {
        // Final login step, reached from the manual flow and from skipToMain. It needs ipHost,
        // loginname, passwordDes, deviceID and mVersion already set. Push starts only once the
        // privacy policy is accepted.
        if(onYs)//是否同意对隐私协议
            PushAgent.getInstance(mContext).onAppStart();
        showLoading();
        LogUtils.i(TAG, "当前环境：" + (onLine ? "线上" : "线下")
                + "\n域名:" + ipHost + "\n版本号：" + mVersion + "\n设备编号：" + deviceID);
        // The host is stored before the request, so Validation, which reads AppShareData.getHost,
        // posts to the same server.
        AppShareData.setHost(ipHost);
        RequestParams params = new RequestParams(ipHost + "/index.php/api/user/schoolLogin");
        params.addBodyParameter("username", loginname);
        params.addBodyParameter("password", passwordDes);
        params.addBodyParameter("platform", "Android");
        params.addBodyParameter("deviceid", deviceID);
        params.addBodyParameter("version", mVersion);
        LogUtils.i("登录参数:" + params.getUri());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String s) {
                try {
                    LogUtils.i("登录", s);
                    Result<LoginModel> res = JSON.parseObject(s, new TypeReference<Result<LoginModel>>() {});
                    if (res.getStatus()==1) {
                        LoginModel login = res.getData();
                        //保存信息
                        PrefsHelper.getPrefsHelper().savePref("xg_login_name", loginname);
                        PrefsHelper.getPrefsHelper().savePref("xg_login_pwd", password);
                        PrefsHelper.getPrefsHelper().savePref("xg_username", login.getLoginName());
                        PrefsHelper.getPrefsHelper().savePref("xg_user_id", login.getPID());
                        PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", login.getAccountID());
                        PrefsHelper.getPrefsHelper().savePref("xg_name_video", login.getVideo());
                        PrefsHelper.getPrefsHelper().savePref("xg_sign_im", login.getSign());
                        PrefsHelper.getPrefsHelper().savePref("xg_avatar_url",
                                TextUtil.isEmptyText(login.getAvatar()));
                        PrefsHelper.getPrefsHelper().savePref("portrait",
                                TextUtil.isEmptyText(login.getUser_img()));
                        PrefsHelper.getPrefsHelper().savePref("xg_email_new",
                                TextUtil.isEmptyText(login.getEmail()));
                        PrefsHelper.getPrefsHelper().savePref("xg_phone",
                                TextUtil.isEmptyText(login.getPhone()));
                        PrefsHelper.getPrefsHelper().savePref("xg_iphone",
                                TextUtil.isEmptyText(login.getIphone()));
                        PrefsHelper.getPrefsHelper().savePref("xg_nickname_new",
                                TextUtil.isEmptyText(login.getUserName()));
                        // The second argument is the value stored when the field comes back empty,
                        // such as "老师" for the job, "未知" for sex and "0" for most flags.
                        PrefsHelper.getPrefsHelper().savePref("xg_post_new",
                                TextUtil.isEmptyText(login.getJob(), "老师"));
                        PrefsHelper.getPrefsHelper().savePref("xg_sex_new",
                                TextUtil.isEmptyText(login.getSex(), "未知"));
                        PrefsHelper.getPrefsHelper().savePref("xg_enterprise_name",
                                TextUtil.isEmptyText(login.getAccountName(), ""));
                        PrefsHelper.getPrefsHelper().savePref("xg_user_identity",
                                TextUtil.isEmptyText(login.getIsLead(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("xg_Department_id",
                                TextUtil.isEmptyText(login.getDepartmentID(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("xg_permission_login", TextUtil.isEmptyText(login.getAutharr(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("xg_vender", login.getVender());
                        PrefsHelper.getPrefsHelper().savePref("xg_ty_open", login.getTy_open());
                        PrefsHelper.getPrefsHelper().savePref("ent_type", login.getEnt_type());
                        PrefsHelper.getPrefsHelper().savePref("insp_pic_upload", login.getInsp_pic_upload());
                        PrefsHelper.getPrefsHelper().savePref("danger_moudle_verify", TextUtil.isEmptyText(login.getDanger_moudle_verify(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("safe_accident_moudle_verify", TextUtil.isEmptyText(login.getSafe_accident_moudle_verify(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("commit_password", TextUtil.isEmptyText(login.getCommit_password(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("must_up_danger", TextUtil.isEmptyText(login.getMust_up_danger(), "0"));
                        PrefsHelper.getPrefsHelper().savePref("insp_nfc", login.getInsp_nfc());

                        PrefsHelper.getPrefsHelper().savePref("xg_server_id",
                                TextUtil.isEmptyText(login.getServer_id(), "1"));

                        PrefsHelper.getPrefsHelper().savePref("is_new_evaluation",
                                TextUtil.isEmptyText(login.getIs_new_evaluation(), "0"));
                        // Kept in a field because the device check below lets "1" skip SMS
                        // validation.
                        isAdmin = TextUtil.isEmptyText(login.getIs_admin(), "0");
                        PrefsHelper.getPrefsHelper().savePref("xg_manage", isAdmin);
                        // An empty app_mac means the server has no device bound to this user yet.
                        String app_mac = TextUtil.isEmptyText(login.getApp_mac(), "");
                        String video_url = TextUtil.isEmptyText(login.getVideo_url(), "203.0.113.10");
                        String str = TextUtil.isEmptyText(login.getChange_password(), "0");
                        PrefsHelper.getPrefsHelper().savePref("change_password", str);
                        PrefsHelper.getPrefsHelper().savePref("video_url", video_url);
                        // Falls back to today's date in ymd form when the server sends no
                        // app_login_date.
                        String date = TextUtil.isEmptyText(login.getApp_login_date(),
                                DateUtils.getToDate(DateFormatEnum.ymd.getType()));
                        //根据当前环境设置视频服务地址
                        if(onLine){
                            Constants.CAll_URL = video_url;
                            Constants.CAll_URL_api = "http://" + video_url + ":188";
                        } else {
                            if(TextUtil.isEmpty(PrefsHelper.getPrefsHelper().getPref("testRadioIp", ""))){
                                Constants.CAll_URL = PrefsHelper.getPrefsHelper().getPref("video_url", "203.0.113.10");
                                Constants.CAll_URL_api = "http://"+Constants.CAll_URL + ":188";
                            } else {
                                String gbIP = PrefsHelper.getPrefsHelper().getPref("testRadioIp", "203.0.113.10:188");
                                Constants.CAll_URL = gbIP.split(":")[0];
                                Constants.CAll_URL_api = "http://"+gbIP;
                            }
                        }
                        // Derived from the call address chosen above, so it changes along with the
                        // environment.
                        Constants.URL_MIDWARE_TEST = Constants.CAll_URL_api + "/api";
                        //用户登录统计
                        MobclickAgent.onProfileSignIn(loginname);
                        // The fixed demo login skips the device and password-change checks and
                        // enters the main screen directly.
                        if (loginname.equals("10000000000")) { //演示账号直接进入
                            closePw();
                            skip(MainActivity.class, SkipType.RIGHT_IN);
                            defaultFinish(null);
                        } else {
                            // Without a bound device, change_password "1" forces a password change
                            // first. Otherwise this device is bound through Validation and the app
                            // opens.
                            if (TextUtil.isEmpty(app_mac)) {
                                if(str.equals("1")){  //1:修改、0：不修改
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("tag", true);
                                    bundle.putString("type", "login");
                                    // This branch neither finishes this activity nor closes the
                                    // popup, so both are still there after UpdatePassWordActivity.
                                    skip(UpdatePassWordActivity.class, bundle, SkipType.RIGHT_IN);
                                }else{
                                    Validation(deviceID);
                                    closePw();
                                    skip(MainActivity.class, SkipType.RIGHT_IN);
                                    defaultFinish(null);
                                }
                            } else {
                                //当前设备的MAC与后台保存的一致
                                if (deviceID.equals(app_mac)) {
                                    //根据app_login_date时间跟当前时间比较
                                    if (DateUtils.getDateCha(date, DateUtils.getToDate(
                                            DateFormatEnum.ymd.getType()))) {
                                        //跳转设备短信验证
                                        toast(getString(R.string.app_login_date));
                                        // Same device, but getDateCha on the saved login date and
                                        // today returned true, so the SMS validation screen opens
                                        // and this activity stays.
                                        skip(SmsValidationActivity.class, SkipType.RIGHT_IN);
                                    } else {
                                        skip(MainActivity.class, SkipType.RIGHT_IN);
                                        closePw();
                                        defaultFinish(null);
                                    }
                                } else {
                                    //管理员不需要短信验证
                                    if (isAdmin.equals("1")) {
                                        // On a different device, administrators bind it right
                                        // away; everyone else must pass SmsValidationActivity.
                                        Validation(deviceID);
                                        skip(MainActivity.class, SkipType.RIGHT_IN);
                                        closePw();
                                        defaultFinish(null);
                                    } else {
                                        //跳转设备短信验证
                                        skip(SmsValidationActivity.class, SkipType.RIGHT_IN);
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-success status shows the server message, and onFinished brings the
                        // login button back.
                        ToastUtils.show("登录失败："+res.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors or missing fields land here; onFinished still dismisses the
                    // loading dialog.
                    ToastUtils.show(e);
                }
            }
            @Override public void onError(Throwable t, boolean b) {
                ToastUtils.show(t);
            }
            @Override public void onCancelled(CancelledException e) {}
            @Override public void onFinished() {
                // Runs after every outcome, so a failed login always returns the user to the
                // visible login button.
                loading.dismiss();
                login_tv.setVisibility(View.VISIBLE);
            }
        });
    }

    //关闭弹框
    private void closePw() {
        // Null check needed because skipToMain can log in without the popup ever being created.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * @desc 登录成功后上传MAC
     */
    public void Validation(final String sn) {
        // Posts the user id from AppShareData together with sn to the current host. sn is stored
        // under device_id only when the reply's status is 1; errors are just printed and don't
        // stop the login flow.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/app_authentication");
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("app_mac", sn);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override public void onSuccess(String s) {
                LogUtils.i("MAC上传:" + s);
                try {
                    JSONObject js = new JSONObject(s);
                    if (js.optInt("status") == 1) PrefsHelper.getPrefsHelper().savePref("device_id", sn);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
            }
            @Override public void onCancelled(CancelledException e) {}
            @Override public void onFinished() {}
        });
    }

    /**
     * @desc 弹出框-多账号选择
     */
    private void initAccount(List<BaseItem> mAccount) {
        // Shows a 280 by 300 dp chooser that lists each account as area_ids-title. Picking one
        // writes that account's login name into the popup, shows the login popup again and closes
        // the chooser, so the user presses login again for that account.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        TextView tv_title = v.findViewById(R.id.tv_item_title);
        tv_title.setText("多账号选择");
        ListView listView = v.findViewById(R.id.base_listview);
        listView.setAdapter(new CommonAdapter<BaseItem>(mContext, mAccount, R.layout.list_item_title) {
            @Override public void convert(MyViewHolder holder, BaseItem item) {
                holder.setText(R.id.tv_item_title, item.getArea_ids() + "-" + item.getTitle());
            }
        });
        final PopupWindow pw = new PopupWindow(v, Util.dip2px(mContext, 280), Util.dip2px(mContext, 300));
        pw.setOutsideTouchable(false);
        pw.setFocusable(true);
        pw.update();
        // Transparent background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, 0.5f);
        // Anchored to the view with id main, so the activity layout must contain that id.
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            tv_loginname.setText(TextUtil.isEmptyText(mAccount.get(i).getCount()));
            pop.showAtLocation(login_gif, Gravity.CENTER, 0, 0);
            pw.dismiss();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        LogUtils.i("权限申请成功");
        // Runs only after all three permissions are granted. From here on deviceID and mVersion
        // hold real values for every later request.
        deviceID = GetDeviceId.getDeviceId(this);
        mVersion = APKUtils.getVersionName(this);
        LogUtils.i(String.format("设备ID:%s\n应用版本：%s", deviceID, mVersion));
        // On the first install only, it runs UmengManage.initUmeng and BaseApplication.initSDK,
        // then clears xg_isfirstin so initData stops taking the first-run path.
        if(PrefsHelper.getPrefsHelper().getPref("xg_isfirstin",true)){
            LogUtils.i("首次安装初始化SDK");
            UmengManage.initUmeng(LoginActivity.this);//初始化友盟推送
            ((BaseApplication) BaseApplication.getContext()).initSDK();
            PrefsHelper.getPrefsHelper().savePref("xg_isfirstin", false);
        }
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Refusal sends the user to the app settings page to grant the permissions by hand.
        ToastUtils.show("权限申请失败，请前往设置申请");
        AppUtils.goToSetting(this);
    }

    @Override protected void onDestroy() {
        // Recycles the poster bitmap decoded in initData.
        if(bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
        super.onDestroy();
    }
}
