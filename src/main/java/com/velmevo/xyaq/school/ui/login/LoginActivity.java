/*
 * Runs the start screen and the login flow. The start image result either plays a bundled GIF for
 * three seconds or shows a remote image with a skippable countdown; after that a saved session
 * logs in again silently, or the login popup is offered. Pressing login requires privacy consent,
 * encodes the password and picks a server: online asks for a host first, offline uses a saved test
 * address. Mobile-number names fetch their accounts first. Success saves the profile to
 * preferences, sets the video call addresses and routes to the next screen.
 */
package com.velmevo.xyaq.school.ui.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.app.BaseActivity;
import com.velmevo.xyaq.school.app.C;
import com.velmevo.xyaq.school.bean.LoginBean;
import com.velmevo.xyaq.school.bean.LoginImageBean;
import com.velmevo.xyaq.school.model.LoginModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.FindPwdActivity;
import com.velmevo.xyaq.school.ui.MainActivity;
import com.velmevo.xyaq.school.ui.SecretActivityNew;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.SmsValidationActivity;
import com.velmevo.xyaq.school.ui.SplashActivity;
import com.velmevo.xyaq.school.ui.UpdatePassWordActivity;
import com.velmevo.xyaq.school.ui.WebViewActivity;
import com.velmevo.xyaq.school.util.APKUtils;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.GetDeviceId;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the login view callbacks; mPresenter, mModel and loading are inherited from
 * BaseActivity.
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginsModel> implements LoginContract.View {

    private static final String TAG = "LoginActivity";
    /**
     * These bound fields are package-private because LoginActivity$$ViewBinder assigns them
     * directly, so making them private would break binding.
     */
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.login_tv)
    TextView login_tv;
    @Bind(R.id.login_gif)
    GifImageView login_gif;
    /**
     * Seconds shown on the skip countdown; each tick displays it and then decrements it, and the
     * countdown ends once it drops below zero.
     */
    private int reclen = 5;
    /**
     * Countdown timer; it is cancelled either when the countdown ends or when the user taps the
     * skip label.
     */
    private Timer mTimer;
    private TimerTask mTask;
    private Bitmap bitmap;
    private TextView tv_login, tv_forget_pwd, tv_setting, tv_ys;
    private EditText tv_loginname, tv_password;
    private AppCompatCheckBox cb_check;
    /**
     * pop is the login popup, built once by initPop and reused; pw is the account chooser, rebuilt
     * on every initAccount call.
     */
    private PopupWindow pop, pw;
    /**
     * Sent with every login request. These are assigned only in doSomething, after permission
     * request 100 succeeds, so until then they are null.
     */
    private String deviceID, mVersion;
    private ImageView pop_back;
    /**
     * True selects the online host lookup path; the value is read from and written back to the
     * "onLine" preference.
     */
    private boolean onLine = true;
    /**
     * Accounts returned for a mobile login name; the list is cleared on every loginGetAccount call
     * and backs the chooser's list.
     */
    private List<LoginBean.LoginAccount> mAccount = new ArrayList<>();
    /**
     * Stays true unless the start image result carries a non-empty Android image URL; it chooses
     * the GIF path over the countdown path.
     */
    boolean defaultStart = true;

    private String loginname;
    /**
     * Plain text, as typed or as loaded from preferences; passwordDes holds the Util.desPwd form,
     * which is what the requests send.
     */
    private String password;
    private String passwordDes;
    private String ipHost;
    private String isAdmin;
    /**
     * Privacy consent state, restored from the "onCheck" preference and saved on every checkbox
     * change; login is refused while it is false.
     */
    private boolean onYs = false;
    private String isLogin = "0";//登录标识，0为未登录

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Restores the session flag, consent and environment from preferences; the start image
        // handling and the login popup branch on these values.
        isLogin = PrefsHelper.getPrefsHelper().getPref("xg_IsLogin", "0");
        onYs = PrefsHelper.getPrefsHelper().getPref("onCheck", onYs);
        onLine = PrefsHelper.getPrefsHelper().getPref("onLine", true);
        // Tapping the login label shows the login popup, building it on the first tap.
        login_tv.setOnClickListener(v -> {
            initPop();
        });
    }

    @Override
    public void loginGetImage(Result<LoginImageBean> result) {
        LogUtils.i("广告页：" + JSON.toJSONString(result));
        // Only a status of 1 with a non-empty Android image switches to the countdown path; any
        // other result falls through to the bundled GIF.
        if (result.getStatus() == 1) {
            LoginImageBean bean = result.getData();
            String url = bean.getAndroid_img();
            if (!TextUtil.isEmpty(url)) {
                defaultStart = false;
                String pic = PrefsHelper.getPrefsHelper().getPref("startImage", "null");
                // The cache check looks for the URL's last path segment in the saved path. For
                // example, .../ad/spring.png gives spring.png, which is found inside a saved path
                // ending in action_spring.png.
                String[] strings = url.split("/");
                if (!pic.contains(strings[strings.length - 1])) {
                    // On a cache miss the image is shown from the network, and at the same time it
                    // is downloaded as bytes sized to the screen so the next start can use the
                    // local copy.
                    GlideLoadUtils.getInstance().glideLoad(this, url, login_gif, R.mipmap.img_login);  //不存在就加载下一份更新
                    Glide.with(this).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(ScreenUtil.getInstance(this).getScreenWidth(),
                            ScreenUtil.getInstance(this).getScreenHeight()) {
                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                            String path = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.images);
                            // The action_ prefix keeps the segment inside the file name, so the
                            // contains check on the next start still matches.
                            File file = new File(path, "action_" + strings[strings.length - 1]);
                            FileUtils.copy(file, bytes);
                            // A failed load never reaches this save, so the startImage entry stays
                            // unchanged and the next start downloads again.
                            PrefsHelper.getPrefsHelper().savePref("startImage", file.getAbsolutePath());
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        }
                    });
                } else {
                    // On a cache hit the saved file is decoded; a missing or unreadable file is
                    // logged and the view keeps its current content.
                    try (FileInputStream fis = new FileInputStream(PrefsHelper.getPrefsHelper().getPref("startImage", ""))) {
                        bitmap = BitmapFactory.decodeStream(fis);
                        if (null != bitmap) {
                            login_gif.setImageBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Bundled path: the GIF plays once, and after 3000 ms postDelayed continues the flow on
        // the main thread.
        if (defaultStart) {
            GifDrawable gifFromResource = GifDrawable.createFromResource(getResources(), R.mipmap.login);
            gifFromResource.setLoopCount(1);
            login_gif.setImageDrawable(gifFromResource);
            login_gif.postDelayed(() -> {
                // A first-run flag sends the user to SplashActivity before any session check;
                // otherwise a saved session (isLogin not "0") logs in again silently.
                if (PrefsHelper.getPrefsHelper().getPref("xg_isfirstin", true)) {
                    login_tv.setVisibility(View.VISIBLE);
                    skip(SplashActivity.class, SkipType.RIGHT_IN);
                } else {
                    if (isLogin.equals("0")) {
                        login_tv.setVisibility(View.VISIBLE);
                    } else {
                        //跳过去,正常进入
                        skipToMain();
                    }
                }
            }, 3000);
        } else {
            time.setVisibility(View.VISIBLE);
            // Countdown path: the first tick comes after 100 ms, then one every second. Starting
            // at 5, the label reads 5s down to 0s; after it shows 0, reclen becomes -1, so the
            // timer cancels on the sixth tick, about 5.1 s in.
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the view updates and the
                    // navigation are moved onto the UI thread.
                    runOnUiThread(() -> {
                        time.setText(reclen + "s跳过");
                        reclen--;
                        if (reclen < 0) {
                            //倒计时结束，只处理一次
                            mTimer.cancel();
                            time.setVisibility(View.GONE);
                            if (isLogin.equals("0")) {
                                login_tv.setVisibility(View.VISIBLE);
                            } else {
                                skipToMain();
                            }
                        }
                    });
                }
            };
            mTimer.schedule(mTask, 100, 1000);
            // Tapping the countdown label skips the wait, with the same outcome as the countdown
            // ending.
            time.setOnClickListener(v -> {
                mTimer.cancel();
                if (isLogin.equals("0")) {
                    login_tv.setVisibility(View.VISIBLE);
                } else {
                    skipToMain();
                }
            });
        }
    }

    /**
     * Runs after the popup's checks pass. It saves the chosen environment, then either routes
     * through the central base URL "center" and asks for this account's host (answered in
     * logingetHost), or points every request at the saved test host and logs in directly.
     */
    private void initLoginFrist() {
        showLoading();
        LogUtils.i(TAG, "当前环境：" + (onLine ? "线上" : "线下"));
        PrefsHelper.getPrefsHelper().savePref("onLine", onLine);
        if (onLine) {
            RetrofitUrlManager.getInstance().putDomain("center", C.URL_BASE);
            mPresenter.loginHost(loginname, passwordDes, "Android", deviceID, mVersion);
        } else {
            // Offline mode falls back to Constants.URL_ONLINE when no "testLoginIp" value is
            // saved.
            ipHost = PrefsHelper.getPrefsHelper().getPref("testLoginIp", Constants.URL_ONLINE);
            RetrofitUrlManager.getInstance().setGlobalDomain(ipHost);
            // Mobile-number login names go through the account lookup first, because
            // loginGetAccount may find several accounts; other names log in at once.
            if (Util.isMobile(loginname)) {
                mPresenter.loginAccount(loginname);
            } else {
                mPresenter.login(loginname, passwordDes, "Android", deviceID, mVersion);
            }
        }
    }

    @Override
    public void loginGetAccount(Result<List<LoginBean.LoginAccount>
                                        > result) {
        LogUtils.i("获取多账号", JSON.toJSONString(result));
        // The list is cleared before the status check, so a failed lookup never leaves stale
        // accounts for the chooser.
        mAccount.clear();
        if (result.getStatus() == 1) {
            mAccount.addAll(result.getData());
            // With two or more accounts, the login popup and loading dialog close and the chooser
            // opens; with zero or one account, login goes ahead with the typed name.
            if (mAccount != null && mAccount.size() > 1) {
                pop.dismiss();
                loading.dismiss();
                initAccount();
            } else {
                mPresenter.login(loginname, passwordDes, "Android", deviceID, mVersion);
            }
        } else {
            ToastUtils.show(result.getMsg());
            hideLoading();
        }
    }

    @Override
    public void logingetHost(Result<String> result) {
        LogUtils.i("运营平台：" + JSON.toJSONString(result));
        // A null result is handled as a failure; status 1 carries the host that every later
        // request uses.
        if (result == null) {
            ToastUtils.show("运营平台登录失败");
            hideLoading();
        } else if (result.getStatus() == 1) {
            ipHost = result.getHost();
            AppShareData.setHost(ipHost);
            // The global domain is switched before the follow-up request, so that request already
            // goes to the returned host.
            RetrofitUrlManager.getInstance().setGlobalDomain(ipHost);
            if (Util.isMobile(loginname)) {
                mPresenter.loginAccount(loginname);
            } else {
                mPresenter.login(loginname, passwordDes, "Android", deviceID, mVersion);
            }
        } else {
            hideLoading();
            // Falls back to a generic failure text when the server message is empty.
            ToastUtils.show(TextUtil.isEmptyText(result.getMsg(), "登录失败"));
        }
    }

    /**
     * 登录pop
     */
    private void initPop() {
        // The popup and its listeners are created only once; later calls just dim the background
        // and show it again, keeping the typed text and the checkbox state.
        if (pop == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.login_pop, null, false);
            tv_loginname = v.findViewById(R.id.login_name);
            tv_password = v.findViewById(R.id.password);
            tv_forget_pwd = v.findViewById(R.id.tv_forget_pwd);
            tv_setting = v.findViewById(R.id.tv_setting);
            tv_login = v.findViewById(R.id.tv_login);
            tv_ys = v.findViewById(R.id.tv_ys);
            cb_check = v.findViewById(R.id.cb_check);
            pop_back = v.findViewById(R.id.pop_back);
            pop_back.setOnClickListener(backView -> {//关闭pop
                pop.dismiss();
            });
            //跳转界面，忘记密码
            tv_forget_pwd.setOnClickListener(forgetView -> {
                skip(FindPwdActivity.class, SkipType.RIGHT_IN);
            });
            tv_loginname.setText(AppShareData.getLoginName());//取出保存的值
            tv_password.setText(AppShareData.getLoginPwd());
            // Wrap-content size; focusable so the text fields accept input, and closable by
            // touching outside.
            pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(R.style.popwin_anim_style);
            // However the popup is dismissed, this restores the full background brightness that
            // showing it had halved.
            pop.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
            tv_setting.setOnClickListener(settingView -> {//环境切换
                // While the environment sheet is open the background is brightened; the sheet's
                // dismiss listener dims it again because the login popup is still showing.
                Util.backgroundAlpha(LoginActivity.this, 1f);
                ActionSheetDialog dialog = new ActionSheetDialog(LoginActivity.this).builder()
                        .setTitle("切换环境").setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("手动配置", ActionSheetDialog.SheetItemColor.BG, which -> {
                            skip(SecretActivityNew.class, SkipType.RIGHT_IN);
                        }).addSheetItem("线上环境", ActionSheetDialog.SheetItemColor.BG, v1 -> {
                            onLine = true;
                            PrefsHelper.getPrefsHelper().savePref("onLine", onLine);
                            ToastUtils.show("当前切换为线上模式");
                        });
                dialog.show();
                dialog.getDialog().setOnDismissListener(dialog1 -> Util.backgroundAlpha(LoginActivity.this, 0.5f));
            });
            // The checkbox is set before its listener is attached, so restoring the saved state
            // does not request permissions again.
            if (onYs) {//勾选隐私
                cb_check.setChecked(true);
            } else {
                cb_check.setChecked(false);
            }
            // Checking the box gives consent and requests the four permissions under request code
            // 100, with the result landing in doSomething or doFailSomething; unchecking only
            // withdraws consent.
            cb_check.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                if (isCheck) {
                    onYs = true;
                    PermissionGen.needPermission(this, 100,//权限申请
                            new String[]{Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION});
                } else {
                    onYs = false;
                }
                PrefsHelper.getPrefsHelper().savePref("onCheck", onYs);
            });
            //登录
            tv_login.setOnClickListener(view -> {
                if (!onYs) {
                    ToastUtils.show("请先查阅并同意隐私政策");
                } else {
                    loginname = tv_loginname.getText().toString();
                    password = tv_password.getText().toString();
                    // Empty fields are rejected with an animation on the field and a toast; the
                    // name is checked before the password.
                    if (TextUtil.isEmptyAnimation(this, tv_loginname, loginname)) {
                        ToastUtils.show("账号不能为空");
                    } else if (TextUtil.isEmptyAnimation(this, tv_password, password)) {
                        ToastUtils.show("密码不能为空");
                    } else {
                        // initLoginFrist and the presenter send the encoded password; the plain
                        // text is kept so it can be saved after success.
                        passwordDes = Util.desPwd(password);
                        initLoginFrist();
                    }
                }

            });
            // Opens the privacy policy in WebViewActivity with a fixed link and title.
            tv_ys.setOnClickListener(ysView -> {//打开隐私政策
                Bundle bundle = new Bundle();
                bundle.putString("link", "http://login.provider.example/home/index/pravite.html");
                bundle.putString("title", "用户协议及隐私政策");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            });
        }
        // Dims the activity to half brightness; the popup's dismiss listener restores it.
        Util.backgroundAlpha(this, 0.5f);
        pop.showAtLocation(login_gif, Gravity.CENTER, 0, 0);
    }


    /**
     * 正常跳过去执行的方法
     */
    public void skipToMain() {
        // Silent login for a saved session: reads the stored name and plain password, encodes the
        // password the same way the popup does, and logs in against whatever domain is already
        // set.
        ipHost = (String) PrefsHelper.getPrefsHelper().getPref("xg_IPhost");
        loginname = PrefsHelper.getPrefsHelper().getPref("xg_login_name", "");
        password = PrefsHelper.getPrefsHelper().getPref("xg_login_pwd", "");
        passwordDes = Util.desPwd(password);
        showLoading();
        mPresenter.login(loginname, passwordDes, "Android", deviceID, mVersion);
    }

    /**
     * 初始化多账号的pop
     */
    private void initAccount() {
        // Builds a fresh chooser on each call, listing each account as its account name and user
        // name joined by a dash.
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null, false);
        TextView tv_title = v.findViewById(R.id.tv_item_title);
        tv_title.setText("多账号选择");
        ListView listView = v.findViewById(R.id.base_listview);
        CommonAdapter<LoginBean.LoginAccount> adapter = new CommonAdapter<LoginBean.LoginAccount>(mContext, mAccount, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, LoginBean.LoginAccount t) {
                holder.setText(R.id.tv_item_title, t.getAccountName() + "-" + t.getUserName());
            }
        };
        listView.setAdapter(adapter);
        // Picking an account only fills its login name into the login field and reopens the login
        // popup; the user then presses login again.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            tv_loginname.setText(TextUtil.isEmptyText(mAccount.get(position).getLoginName()));
            pop.showAtLocation(login_gif, Gravity.CENTER, 0, 0);
            pw.dismiss();
        });
        // Fixed size of 280 by 300 dp, converted to pixels; touches outside do not close it.
        pw = new PopupWindow(v, Util.dip2px(mContext, 280), Util.dip2px(mContext, 300));
        pw.setOutsideTouchable(false);
        pw.setFocusable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x0000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, 0.5f);
        // Shown centered over the view with id main, on a half-dimmed background.
        pw.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    @Override
    public void loginSuccess(Result<LoginModel> res) {
        // Status 1 saves the account profile and flags to preferences before routing; empty
        // optional values fall back to the defaults given here.
        if (res.getStatus() == 1) {
            LoginModel login = res.getData();
            PrefsHelper.getPrefsHelper().savePref("xg_login_name", loginname);//登录名
            // The plain password is stored, matching skipToMain, which encodes it again before
            // sending.
            PrefsHelper.getPrefsHelper().savePref("xg_login_pwd", password);//登陆密码
            PrefsHelper.getPrefsHelper().savePref("xg_username", login.getLoginName());//用户账号
            PrefsHelper.getPrefsHelper().savePref("xg_user_id", login.getPID());//用户id
            PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", login.getAccountID());//企业Id
            PrefsHelper.getPrefsHelper().savePref("xg_name_video", login.getVideo());//视频
            PrefsHelper.getPrefsHelper().savePref("xg_sign_im", login.getSign());//用户IM聊天sign
            PrefsHelper.getPrefsHelper().savePref("xg_avatar_url", TextUtil.isEmptyText(login.getAvatar()));//用户头像
            PrefsHelper.getPrefsHelper().savePref("xg_email_new", TextUtil.isEmptyText(login.getEmail()));//用户邮箱
            PrefsHelper.getPrefsHelper().savePref("xg_phone", TextUtil.isEmptyText(login.getPhone()));//用户电话
            PrefsHelper.getPrefsHelper().savePref("xg_iphone", TextUtil.isEmptyText(login.getIphone()));//用户手机号
            PrefsHelper.getPrefsHelper().savePref("xg_nickname_new", TextUtil.isEmptyText(login.getUserName()));//用户昵称
            PrefsHelper.getPrefsHelper().savePref("xg_post_new", TextUtil.isEmptyText(login.getJob(), "老师"));//用户职位
            PrefsHelper.getPrefsHelper().savePref("xg_sex_new", TextUtil.isEmptyText(login.getSex(), "未知"));//性别
            PrefsHelper.getPrefsHelper().savePref("xg_enterprise_name", TextUtil.isEmptyText(login.getAccountName(), ""));//学校名称
            PrefsHelper.getPrefsHelper().savePref("xg_user_identity", TextUtil.isEmptyText(login.getIsLead(), "0"));//用户身份
            PrefsHelper.getPrefsHelper().savePref("xg_Department_id", TextUtil.isEmptyText(login.getDepartmentID(), "0"));//部门id
            PrefsHelper.getPrefsHelper().savePref("xg_permission_login", TextUtil.isEmptyText(login.getAutharr(), "0"));//用户权限（默认为0）
            PrefsHelper.getPrefsHelper().savePref("xg_vender", login.getVender());//厂商id
            PrefsHelper.getPrefsHelper().savePref("xg_ty_open", login.getTy_open());//摄像头开关
            PrefsHelper.getPrefsHelper().savePref("ent_type", login.getEnt_type());//平台类型
            PrefsHelper.getPrefsHelper().savePref("insp_pic_upload", login.getInsp_pic_upload());//图片是否必须上传
            PrefsHelper.getPrefsHelper().savePref("danger_moudle_verify", TextUtil.isEmptyText(login.getDanger_moudle_verify(), "0"));//是否需要审核
            PrefsHelper.getPrefsHelper().savePref("safe_accident_moudle_verify", TextUtil.isEmptyText(login.getSafe_accident_moudle_verify(), "0"));//是否需要审核
            PrefsHelper.getPrefsHelper().savePref("commit_password", TextUtil.isEmptyText(login.getCommit_password(), "0"));//是否密码确认限制
            PrefsHelper.getPrefsHelper().savePref("must_up_danger", TextUtil.isEmptyText(login.getMust_up_danger(), "0"));//是否必须根据风险点来创建隐患
            PrefsHelper.getPrefsHelper().savePref("insp_nfc", login.getInsp_nfc());
            //运营平台
            PrefsHelper.getPrefsHelper().savePref("xg_server_id", TextUtil.isEmptyText(login.getServer_id(), "1"));//服务器id
            // An isAdmin of "1" later lets a login through even when the bound device id does not
            // match.
            isAdmin = TextUtil.isEmptyText(login.getIs_admin(), "0");
            PrefsHelper.getPrefsHelper().savePref("xg_manage", isAdmin);//超级管理员
            String mac = TextUtil.isEmptyText(login.getApp_mac(), "");//mac地址绑定
            String videoUrl = TextUtil.isEmptyText(login.getVideo_url(), "203.0.113.10");//回显地址
            String changePassword = TextUtil.isEmptyText(login.getChange_password(), "0");//是否需要修改密码
            PrefsHelper.getPrefsHelper().savePref("change_password", changePassword);
            PrefsHelper.getPrefsHelper().savePref("video_url", videoUrl);
            //首次登陆
            TextUtil.isEmptyText(login.getApp_login_date(), DateUtils.getToDate(DateFormatEnum.ymd.getType()));
            //[线上环境、线下环境] 视频IP
            if (onLine) {
                Constants.CAll_URL = videoUrl;
                Constants.CAll_URL_api = "http://" + videoUrl + ":188";
                if (loginname.equals("40000000001")) {//该账号不需要检验
                    MobclickAgent.onProfileSignIn(loginname);
                    skip(MainActivity.class, SkipType.RIGHT_IN);
                } else {
                    // Routing order: an account with no bound id checks the change-password flag,
                    // while a bound one compares its id with the locally saved "device_id"; on a
                    // mismatch, non-admins are sent to SMS validation.
                    if (TextUtil.isEmpty(mac)) {//没有mac地址
                        if (changePassword.equals("1")) {//根据（change_password）判断是否需要修改密码
                            MobclickAgent.onProfileSignIn(loginname);
                            skip(UpdatePassWordActivity.class, SkipType.RIGHT_IN);
                        } else {
                            MobclickAgent.onProfileSignIn(loginname);
                            skip(MainActivity.class, SkipType.RIGHT_IN);
                        }
                    } else {
                        String tempId = PrefsHelper.getPrefsHelper().getPref("device_id", "0");//本地获取的mac地址
                        if (tempId.equals(mac)) {//是绑定手机mac地址一致
                            MobclickAgent.onProfileSignIn(loginname);
                            skip(MainActivity.class, SkipType.RIGHT_IN);
                        } else {//mac地址不一致
                            if (isAdmin.equals("1")) {
                                MobclickAgent.onProfileSignIn(loginname);
                                skip(MainActivity.class, SkipType.RIGHT_IN);
                            } else {
                                login_tv.setVisibility(View.VISIBLE);
                                skip(SmsValidationActivity.class, SkipType.RIGHT_IN);
                            }
                        }
                    }
                }
            } else {
                if (TextUtil.isEmpty(PrefsHelper.getPrefsHelper().getPref("testRadioIp", ""))) {
                    Constants.CAll_URL = PrefsHelper.getPrefsHelper().getPref("video_url", "203.0.113.10");
                    Constants.CAll_URL_api = "http://" + Constants.CAll_URL + ":188";
                } else {
                    String gbIP = PrefsHelper.getPrefsHelper().getPref("testRadioIp", "203.0.113.10:188");
                    String ips[] = gbIP.split(":");
                    Constants.CAll_URL = ips[0];
                    Constants.CAll_URL_api = "http://" + gbIP;
                }
                MobclickAgent.onProfileSignIn(loginname);
                skip(MainActivity.class, SkipType.RIGHT_IN);
            }
        } else {
            // Any status other than 1 shows the login label again and reports the server message.
            login_tv.setVisibility(View.VISIBLE);
            ToastUtils.show("登录失败：" + res.getMsg());
        }
    }

    @Override
    public void showLoading() {
        // The guard stops repeated calls from re-showing the shared loading dialog; both the
        // popup's login path and skipToMain call this.
        if (!loading.isShowing()) {
            loading.setText("登录中...");
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void onError(Throwable throwable) {
        // Any request error ends the loading state and shows the throwable's message.
        hideLoading();
        throwable.printStackTrace();
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated for request code 100
        // that matches success or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        LogUtils.i("权限申请成功");
        // This is the only place where the device id and version sent with logins get their
        // values.
        deviceID = GetDeviceId.getDeviceId(this);
        mVersion = APKUtils.getVersionName(this);
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        ToastUtils.show("权限申请失败，请前往设置申请");
        // Opens this app's system settings page so permissions can be granted by hand; if it
        // cannot start, the error is only logged.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
