/*
 * Confirms the user with a one-time SMS code and then authenticates the device. Tapping tv_code
 * calls sendSms, which posts the phone number stored under "xg_iphone". On status "1" it shows the
 * masked number, starts a 60-second countdown that disables tv_code, and stores the expected code
 * from the response in Constants.SmsCpde. Tapping submit compares the typed code with that stored
 * value on the device. On a match it posts the user id and device id to the authentication
 * endpoint; on status 1 it posts Event 10 and opens MainActivity. onDestroy cancels any running
 * countdown.
 */
package com.velmevo.xyaq.school.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.GetDeviceId;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *     描述：短信动态码验证界面
 */
public class SmsValidationActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.ed_code)
    EditText ed_code;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.tv_detail)
    TextView tv_detail;

    /**
     * Read from preferences in initView, falling back to "0" when nothing is stored.
     */
    private String mPhone = "";
    String deviceId;

    public SmsValidationActivity() {
        super(R.layout.activity_sms_validation);
    }

    @Override
    public int getTitleName() {
        return R.string.title_sms;
    }

    @Override
    public void initView() {
        mPhone = PrefsHelper.getPrefsHelper().getPref("xg_iphone", "0");
        tv_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 开始获取手机动态码
     */
    public void sendSms() {
        FinalHttp fh = new FinalHttp();
        AjaxParams ap = new AjaxParams();
        ap.put("iphone", mPhone);
        fh.post(AppShareData.getHost() + "/api/tool/sendSms", ap,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String resultJson) {
                        super.onSuccess(resultJson);
                        LogUtils.i("sms", resultJson);
                        try {
                            ResponseVO res = HttpUtils.getRes(resultJson);
                            if (res.getStatus().equals("1")) {
                                // Keeps the first three digits and characters 7 to 10, so
                                // "13812345678" becomes "138****5678". A number shorter than 11
                                // characters throws here and falls into the outer catch, which
                                // shows the limit toast.
                                String temp = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
                                tv_detail.setText("手机动态码已发送到手机号" + temp + "，请在" + "120秒内输入");
                                timeStart();
                                try {
                                    // The response's host field is itself JSON; optString returns
                                    // an empty string when "auth" is absent.
                                    Constants.SmsCpde = new JSONObject(res.getHost()).optString("auth");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                // Every failure path in sendSms, including a non-"1" status, an
                                // exception or a network failure, shows this same daily-limit
                                // message.
                                BaseActivity.toast("验证码使用超过限制次数5次，请明天再试！");
                            }
                        }catch (Exception e){
                            BaseActivity.toast("验证码使用超过限制次数5次，请明天再试！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        BaseActivity.toast("验证码使用超过限制次数5次，请明天再试！");
                    }
                });
    }

    /**
     * Holds the running countdown so timeStart and onDestroy can cancel it.
     */
    private TimeCount timeCount;

    /***
     * 开启倒计时
     */
    public void timeStart() {
        // Cancelling the previous timer keeps a single countdown writing to tv_code when a code is
        // requested again.
        if (timeCount != null) {
            timeCount.cancel();
        }
        // 60000 ms total with 1000 ms ticks; with 59000 ms left, onTick shows "(59s)可重新获取".
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        toast("动态码已发送，请注意查收！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                sendSms();
                break;
            case R.id.btn_submit:
                // The empty check comes first, so an empty entry never reaches the code
                // comparison.
                if (TextUtil.isEmpty(ed_code.getText().toString())) {
                    toast("请输入动态码");
                } else if (Constants.SmsCpde.equals(ed_code.getText().toString())) {
                    loading.show();
                    RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/app_authentication");
                    // The device id is read at submit time and stored in the field before it is
                    // sent as "app_mac".
                    deviceId = GetDeviceId.getDeviceId(this);
                    params.addBodyParameter("pid", AppShareData.getUserId());
                    params.addBodyParameter("app_mac", deviceId);
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.i("验证结果", result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Here status is read as a number, while sendSms compares it as
                                // the string "1".
                                if (jsonObject.optInt("status") == 1) {
                                    EventBusUtil.sendEvent(new Event(10));
                                    skip(MainActivity.class, SkipType.RIGHT_IN);
                                    toast("安全认证成功");
                                } else {
                                    toast("安全认证失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Network or server errors show the same failure toast as a rejected
                            // status.
                            toast("安全认证失败");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {
                            loading.dismiss();
                        }
                    });

                } else {
                    toast("验证码不匹配");
                }
                break;
        }
    }

    /**
     * Cancels the timer before destruction so onTick and onFinish stop writing to tv_code.
     */
    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Passes the total duration and tick interval, both in milliseconds, to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables tv_code so another code can be requested.
            tv_code.setEnabled(true);
            tv_code.setText("重新验证");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // tv_code stays disabled for the whole countdown, which blocks repeated sends.
            tv_code.setEnabled(false);
            tv_code.setText("(" + millisUntilFinished / 1000 + "s)可重新获取");
        }
    }
}
