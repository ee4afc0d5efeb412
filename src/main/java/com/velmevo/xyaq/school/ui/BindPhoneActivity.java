/*
 * Binds a new phone number to the signed-in account in two rounds of SMS verification. Typing
 * exactly 11 characters that pass Util.checkPhoneNumber enables the send-code button. A tap on it
 * starts a 60-second countdown, snapshots the phone into mPhone and requests an SMS; the code the
 * server echoes back is kept in mCode. Submit compares the typed code with mCode and, on a match,
 * posts the update for mPhone. On success it clears the stored session and login credentials and
 * goes to the login screen.
 */
package com.velmevo.xyaq.school.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.AppManager;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.btn_code)
    Button code;
    @Bind(R.id.ed_phone)
    EditText ed_phone;
    @Bind(R.id.et_tel)
    EditText cerifyCode;
    /**
     * Phone number captured when the code was requested; the update request sends this value, not
     * whatever the field holds at submit time.
     */
    String mPhone;
    /**
     * Stays null until a send-code response yields an "auth" value, so submit cannot match before
     * then.
     */
    String mCode=null;
    private BindPhoneActivity.TimeCount time;
    public BindPhoneActivity() {
        super(R.layout.activity_bing_phone);
    }

    @Override
    public int getTitleName() {
        return R.string.title_bind_phone;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);
        // The send-code button starts out disabled and grey until a valid phone number is entered.
        code.setClickable(false);
        code.setBackgroundResource(R.drawable.share_button_grey);
    }

    @Override
    public void initData() {
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any length other than 11 disables the button. At 11 characters, an invalid
                // number only shows a toast and leaves the button as it was.
                if ((s.toString().length()) == 11) {
                    if (Util.checkPhoneNumber(s.toString())) {
                        code.setClickable(true);
                        code.setBackgroundResource(R.drawable.button_selector);
                    } else {
                        toast("请输入正确手机号码!");
                    }
                } else {
                    code.setClickable(false);
                    code.setBackgroundResource(R.drawable.share_button_grey);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }
    @OnClick(R.id.btn_code)
    public void code(View v){
        // Cancelling any running countdown first means each tap restarts from 60 seconds, and two
        // timers never update the button at once.
        if (time != null) {
            time.cancel();
        }
        // With 60000 ms and a 1000 ms tick, onTick fires about once a second and onFinish fires
        // after a minute.
        time = new TimeCount(60000, 1000);
        time.start(); // 开始计时
        mPhone = ed_phone.getText().toString();
       RequestCode();
    }
    @OnClick(R.id.btn_submit)
    public void submit(View v){
      // equals(mCode) is false while mCode is null, so submitting before a code has arrived always
      // shows the error toast.
      if(cerifyCode.getText().toString().equals(mCode)){
          RequestData();
      }else{
          toast("请输入正确验证码!");
      }
    }
    /**
     * Posts the user id and the captured phone to the update endpoint as query parameters.
     */
    private void RequestData() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/updateInfo");

        params.addQueryStringParameter("PID", AppShareData.getUserId());
        params.addQueryStringParameter("iphone", mPhone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // 返回数据
                ResponseVO res = HttpUtils.getRes(result);
                // Status "1" means the number was changed. The app is then exited, shared data and
                // saved login name/password are cleared, and the login screen is opened.
                if (res.getStatus().equals("1")) {
                    toast("手机号已修改,请重新登录!");
                    AppManager.getInstance().AppExit(mContext);
                    AppShareData.clear();
                    PrefsHelper.getPrefsHelper(mContext).savePref("xg_login_name", "");
                    PrefsHelper.getPrefsHelper(mContext).savePref("xg_login_pwd", "");
                    skip(LoginActivity.class, SkipType.RIGHT_IN);


                }else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and parse errors are only shown as a toast; the user stays on this
                // screen and can submit again.
                toast(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void RequestCode() {
        RequestParams params = new RequestParams(AppShareData.getHost()+"/api/tool/sendSms");
        params.addQueryStringParameter("iphone", mPhone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // 返回数据
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    toast(res.getMsg());
                    try {
                        // The code is read from the "auth" key of the JSON in res.getHost(). A
                        // missing key yields null, and a parse failure is only logged, leaving
                        // mCode unchanged.
                        JSONObject jsonObject = new JSONObject(res.getHost());
                        mCode=jsonObject.optString("auth", null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch this activity's button after
        // destruction.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    /**
     * Inner, not static, so its callbacks can reach the outer code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            code.setText("重新验证");
            code.setClickable(true);
            code.setBackgroundResource(R.drawable.button_selector);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            code.setClickable(false);
            code.setBackgroundResource(R.drawable.share_button_grey);
            // Integer division of the remaining milliseconds gives whole seconds, e.g. 59500 /
            // 1000 shows "(59)".
            code.setText( "(" + millisUntilFinished / 1000 + ")" + "重新获取");
        }
    }

}
