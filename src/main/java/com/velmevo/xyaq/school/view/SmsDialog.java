/*
 * Shows a centered dialog that checks an SMS code sent to the phone number saved in preferences. A
 * tap on tv_code posts that number to the sendSms endpoint. A reply with status "1" starts a
 * 60-second countdown on that label and stores the returned auth value in Constants.SmsCpde. The
 * submit button passes a six-character code to SmsCallBack, and the exit button asks the callback
 * to close. Callers must register the callback through setSmsCallBack before the buttons are used.
 */
package com.velmevo.xyaq.school.view;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsDialog extends Dialog {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private String mPhone;
    /**
     * Running resend countdown; each successful send replaces it, and dismiss() clears it.
     */
    TimeCount timeCount;
    TextView tv_code, tv_phone;
    EditText ed_code;
    Button btn_exit, btn_submit;
    /**
     * Whether the exit button is shown; the one-argument constructor keeps it visible.
     */
    boolean isVisble = true;
    private SmsCallBack callBack;

    /**
     * mPhone is read by init() during construction, so the length check here sees the saved
     * number, and a number that is not 11 characters triggers smsDismiss at once.
     */
    public void setSmsCallBack(SmsCallBack callBack){
        this.callBack=callBack;
        if (callBack != null && mPhone.length() != 11) {
            callBack.smsDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Calling onFinish after cancel restores the label's enabled state and text, which cancel
        // alone leaves at the last tick.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
            timeCount = null;
        }
        super.dismiss();
    }

    public SmsDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.pop_send_sms, null);
        setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width minus 100 pixels, for example 980 on a 1080-pixel-wide screen.
        params.width = ScreenUtil.getInstance(mContext).getScreenWidth() - 100;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        init();
    }

    /**
     * Same setup as the other constructor; isVisble must be assigned before init() so that the
     * exit button's visibility uses it.
     */
    public SmsDialog(@NonNull Context context, boolean isVisble) {
        super(context);
        mContext = context;
        this.isVisble = isVisble;
        mInflater = LayoutInflater.from(mContext);
        mView = mInflater.inflate(R.layout.pop_send_sms, null);
        setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getInstance(mContext).getScreenWidth() - 100;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        init();
    }

    private void init() {
        tv_code = mView.findViewById(R.id.tv_code);
        ed_code = mView.findViewById(R.id.ed_code);
        tv_phone = mView.findViewById(R.id.tv_phone);
        btn_exit = mView.findViewById(R.id.btn_exit);
        btn_submit = mView.findViewById(R.id.btn_submit);
        if (isVisble) {
            btn_exit.setVisibility(View.VISIBLE);
        } else {
            btn_exit.setVisibility(View.GONE);
        }
        // Phone number from the preference key xg_iphone, with an empty string as the default.
        mPhone = PrefsHelper.getPrefsHelper().getPref("xg_iphone", "");
        if (mPhone.length() == 11) {
            // Keeps characters 0-2 and 7-10 and masks the middle four with asterisks.
            String temp = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
            tv_phone.setText(temp);
        } else {
            ToastUtils.show("当前账号未绑定手机号，请联系管理员！");
            // init() runs from the constructor, before a callback can be set, so setSmsCallBack
            // closes the screen then.
            if (callBack != null) {
                callBack.smsDismiss();
            }
        }
        tv_code.setOnClickListener(v -> {
            // Each tap sends a new request; only the countdown started after a successful reply
            // disables the label.
            AjaxParams ap = new AjaxParams();
            ap.put("iphone", mPhone);
            FinalHttp fh = new FinalHttp();
            fh.post(AppShareData.getHost() + "/api/tool/sendSms", ap,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            try {
                                ResponseVO res = HttpUtils.getRes(s);
                                // Only status "1" counts as sent; any other status shows the
                                // server's message.
                                if (res.getStatus().equals("1")) {
                                    // Cancels any earlier countdown so two timers never update the
                                    // label at once.
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                    timeCount = new TimeCount(60000, 1000);
                                    timeCount.start();
                                    ToastUtils.show("动态码已发送，请注意查收！");
                                    try {
                                        // The host field of the response holds a JSON object whose
                                        // auth value is stored. A parse failure here is only
                                        // logged, after the countdown has already started.
                                        Constants.SmsCpde = new JSONObject(res.getHost()).optString("auth");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtils.show("发送验证码失败：" + res.getMsg());
                                }
                            } catch (Exception e) {
                                ToastUtils.show("发送验证码失败：" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            ToastUtils.show("发送验证码失败：" + t.getMessage());
                        }
                    });
        });
        // Relies on setSmsCallBack having been called; this handler does not close the dialog
        // itself.
        btn_exit.setOnClickListener(v -> {
            callBack.smsDismiss();
        });
        btn_submit.setOnClickListener(v -> {
            String code = ed_code.getText().toString().trim();
            // Accepts only a trimmed code of exactly six characters; it does not check that they
            // are digits.
            if (!TextUtil.isEmpty(code) && code.length() == 6) {
                callBack.subimt(code);
            }else {
                ToastUtils.show("请输入正确短信验证码");
            }
        });
    }


    /**
     * Drives the resend label; dismiss() also calls onFinish directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            // Shows the whole seconds left, for example 42700 ms remaining displays "(42s)".
            tv_code.setText("(" + millisUntilFinished / 1000 + "s)重新获取");
        }

        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("重新验证");

        }
    }

    /**
     * Implemented by the caller: subimt receives the six-character code, and smsDismiss is called
     * from the exit button and when no 11-character number is saved.
     */
    public interface SmsCallBack {
        void subimt(String code);

        void smsDismiss();
    }
}
