/*
 * Verifies the user's stored phone number by SMS before opening BindPhoneActivity. initView shows
 * the saved number. code starts a 60-second countdown that locks the code button and requests a
 * code from sendSms. submit compares the typed text with the code taken from the server's
 * response. The timer and mCode are the state shared between these steps, and onDestroy cancels
 * any running timer.
 */
package com.velmevo.xyaq.school.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VerifyPhoneActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.btn_code)
    Button code;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.et_tel)
    EditText et_tel;
    
    /**
     * Read from preferences in initView; when nothing is stored it is "", which the 11-character
     * check in code rejects.
     */
    String mPhone = null;
    /**
     * Remains null until a successful sendSms response supplies an "auth" value. Because
     * String.equals(null) is false, submit cannot match before then.
     */
    String mCode = null;
    private TimeCount time;//计时器

    @Override
    public int getTitleName() {
        return R.string.title_bind_phone;
    }

    public VerifyPhoneActivity() {
        super(R.layout.activity_verify_phone);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);

        mPhone = PrefsHelper.getPrefsHelper(mContext).getPref("xg_iphone","");
        tv_phone.setText(mPhone);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_code)
    public void code(View v){
        // Only an 11-character number passes; a 10- or 12-character value shows the bind-first
        // toast and sends no request.
        if(mPhone.length()==11) {
            //初始化计时器
            if (time != null) {
                time.cancel();
            }
            // 60000 ms in total with 1000 ms ticks gives about one label update per second for a
            // minute. The timer starts before the request, so the button stays locked even if the
            // request fails.
            time = new TimeCount(60000, 1000);
            time.start();
            RequestCode();
        }else{
            toast("请先绑定手机号码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            default:

                break;
        }
    }

    @OnClick(R.id.btn_submit)
    public void submit(View v){
        if(et_tel.getText().toString().equals(mCode)){
            skip(BindPhoneActivity.class,SkipType.RIGHT_IN);
        }else{
            toast("请输入正确验证码!");
        }
    }

    private void RequestCode(){
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/tool/sendSms");
        // The phone number is sent in the query string even though the request is a POST.
        params.addQueryStringParameter("iphone",mPhone);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("dev--->验证密码", result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    toast(res.getMsg());
                    try {
                        // res.getHost() must hold JSON object text; if parsing fails, the
                        // exception is printed and mCode keeps its previous value.
                        JSONObject json = new JSONObject(res.getHost());
                        mCode = json.optString("auth", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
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
        // Cancelling the timer stops pending ticks from touching the button after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    //计时器类
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(毫秒)
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button becomes clickable again with its normal
            // background and retry label.
            code.setText("重新验证");
            code.setClickable(true);
            code.setBackgroundResource(R.drawable.button_selector);
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Each tick keeps the button unclickable and grey. The label uses integer division, so
            // 59400 ms remaining shows "(59)重新获取".
            code.setClickable(false);
            code.setBackgroundResource(R.drawable.share_button_grey);
            code.setText("(" + millisUntilFinished / 1000 + ")重新获取");
        }
    }
}
