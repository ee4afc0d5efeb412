/*
 * Password reset screen: the user requests an SMS code for a mobile number, then submits that code
 * with a new password. initView picks the server base URL from preferences. code posts to sendSms,
 * starts a 60-second TimeCount that locks the code button, and stores the returned auth value in
 * Constants.SmsCpde. btnSubmit checks the number, the code and the password length locally before
 * posting to resetPassword, and closes the screen on success. The loading dialog is shown before
 * each request and dismissed in onFinished, and onDestroy cancels the timer.
 */
package com.velmevo.xyaq.school.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 忘记密码页面
 */
public class FindPwdActivity extends BaseActivity {
    private static final String TAG=FindPwdActivity.class.getSimpleName();
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.btn_code)
    Button code;//获取验证码
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.et_tel)
    EditText et_tel;

    /**
     * Assigned only when an SMS send succeeds, so it stays null until then; onDestroy checks for
     * that.
     */
    private TimeCount time;
    /**
     * Base URL for both API paths; it is set in initView, so requests depend on initView having
     * run first.
     */
    private String host;
    private boolean chao=false;//验证码发送是否超出上限
    public FindPwdActivity() {
        super(R.layout.activity_findpwd);
    }
    @Override
    public int getTitleName() {
        return R.string.find_pwd;

    }
    @Override
    public void initView() {
        LogUtils.i("忘记密码");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);//返回
        // When "onLine" is true (its default), the host comes from "xg_IPhost", otherwise from
        // "testLoginIp"; both fall back to Constants.URL_ONLINE.
        host= PrefsHelper.getPrefsHelper(mContext).getPref("onLine", true)
                ? PrefsHelper.getPrefsHelper(mContext).getPref("xg_IPhost",Constants.URL_ONLINE)
                : PrefsHelper.getPrefsHelper(mContext).getPref("testLoginIp",Constants.URL_ONLINE);
    }

    @OnClick(R.id.btn_code)
    public void code(View v){
        String phone =et_phone.getText().toString().trim();
        // An invalid number only shows a toast, so no request is made and the loading dialog is
        // never shown.
        if(!Util.isMobile(phone)){
            toast("请填写正确的手机号码");
        }else{
            loading.show();
            RequestParams params = new RequestParams(host+"/api/tool/sendSms");
            params.addBodyParameter("iphone", phone);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.i("发送短信：" + result);
                    // An empty response body is reported as the per-number send limit being
                    // exceeded, and parsing is skipped.
                    if(TextUtil.isEmpty(result)){
                        toast("同号码验证码超出发送上限5条");
                        return;
                    }
                    Result<String> res = JSON.parseObject(result, new TypeReference<Result<String>>() {});
                    if (res.getStatus() == 1) {
                        // The timer runs for 60000 ms in 1000 ms ticks, and the countdown starts
                        // only after the server reports status 1.
                        time = new TimeCount(60000,1000);//初始化时间
                        time.start();//开启计时器
                        toast("发送短信成功,请接收");
                        try {
                            // The data string is parsed as a JSON object, and its "auth" value is
                            // what btnSubmit compares the typed code against; if parsing fails,
                            // Constants.SmsCpde keeps whatever value it held before.
                            JSONObject json = JSON.parseObject(res.getData().toString());
                            chao=false;
                            Constants.SmsCpde = json.getString("auth");
                        } catch (JSONException e) {
                            chao=false;
                            e.printStackTrace();
                        }
                    }else{
                        toast(res.getMsg());
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.i("error info:" + throwable.getMessage());
                    Util.showException(throwable);
                    chao=false;
                }
                @Override
                public void onCancelled(Callback.CancelledException e) {}
                @Override
                public void onFinished() {
                    // onFinished runs after either success or error, so the dialog is dismissed in
                    // both cases.
                    loading.dismiss();
                }
            });
        }
    }

    /**
     * 重置密码确定
     */
    @OnClick(R.id.btn_submit)
    public void btnSubmit(View v){
        final String phone=et_phone.getText().toString().trim();
        final String pwd=et_pwd.getText().toString().trim();
        String smscode=et_tel.getText().toString().trim();
        // The checks run in this order and the first one that fails shows its toast; the request
        // is sent only when all of them pass.
        if(chao){
            toast("同号码验证码超出发送上限5条");
        } else if (!Util.isMobile(phone)){

            toast("请填写正确的手机号码");

        }else if (!Constants.SmsCpde.equals(smscode)){
            toast("验证码不匹配");
        }else if (pwd.length()<8){
            toast("密码不能少于8位");
        }else{
            loading.show();
            RequestParams params = new RequestParams(host+"/api/user/resetPassword");
            params.addBodyParameter("iphone", phone);
            // Only the phone number and the new password are sent; the SMS code was checked on the
            // device and is not part of this request.
            params.addBodyParameter("Password", pwd);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Result<String> res = JSON.parseObject(result, new TypeReference<Result<String>>() {});
                    if (res.getStatus() == 1) {
                        toast("密码重置成功，请重新登录");
                        // On success the screen closes with the same transition as the back
                        // button.
                        defaultFinish(SkipType.RIGHT_OUT);
                    }else{
                        // Any status other than 1 gets this fixed message, unlike code, which
                        // shows the server's msg.
                        toast("找回密码失败");
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    Util.showException(throwable);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                    loading.dismiss();
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button, registered in initView, is handled here.
        switch (v.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }
    /**
     * 动态倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // After 60 seconds the button is restored to its clickable style so a new code can be
            // requested.
            code.setText("重新验证");
            code.setClickable(true);
            code.setBackgroundResource(R.drawable.button_selector);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and grey, and shows whole seconds by integer
            // division: 59999 ms left gives 59, shown as "(59)重新获取".
            code.setClickable(false);
            code.setBackgroundResource(R.drawable.share_button_grey);
            code.setText("("+millisUntilFinished / 1000+")重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        LogUtils.i(TAG,"注销");
    }
}
