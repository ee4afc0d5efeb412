/*
 * Lets a signed-in user change their password. initView sets up the title bar and reads the "tag"
 * and "type" extras. When either stored flag is "1", it shows a non-cancelable SMS dialog before
 * the form can be used. submit validates the three fields in a fixed order, compares the old
 * password with the saved one, and then posts all three to the updateInfo endpoint. On a success
 * status the new password replaces the saved one and the screen closes, opening MainActivity first
 * when the screen was started with type "login". The three check boxes switch their fields between
 * masked and visible text.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.SmsDialog;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePassWordActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.et_old_pwd)
    EditText oldPwd;

    @Bind(R.id.et_new_pwd)
    EditText newPwd;

    @Bind(R.id.et_new_pwd_check)
    EditText checkPwd;

    /**
     * Stays "" unless the launching intent supplies a "type" extra; the success handler compares
     * it with "login" to choose where to go.
     */
    String type = "";
    /**
     * Passed to SmsDialog's constructor; false unless the intent carries a "tag" extra.
     */
    boolean isVisble = false;
    SmsDialog sms;
    /**
     * Both default to "0" when the preference is not stored, so the dialog appears only when one
     * of them was explicitly saved as "1".
     */
    String need,needChange;

    @Override
    public int getTitleName() {
        return R.string.title_password_update;
    }

    public UpdatePassWordActivity() {
        super(R.layout.activity_update_password);
    }

    @Override
    public void initView() {

        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);
        // An exception while reading extras is printed and swallowed, keeping whatever values of
        // isVisble and type were set before it was thrown.
        try {
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null&&bundle.containsKey("tag")){
                isVisble = bundle.getBoolean("tag", false);
            }
            if(bundle.containsKey("type")){
                type = bundle.getString("type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        need = PrefsHelper.getPrefsHelper().getPref("change_password", "0");
        needChange = PrefsHelper.getPrefsHelper().getPref("commit_password", "0");
        // Either flag being "1" is enough to require SMS verification before the form is used.
        if(need.equals("1")||needChange.equals("1")){
            sms = new SmsDialog(this, isVisble);
            // A non-cancelable dialog cannot be closed with the back key, so the user must go
            // through its callbacks.
            sms.setCancelable(false);
            sms.setSmsCallBack(new SmsDialog.SmsCallBack() {
                @Override
                public void subimt(String code) {
                    // A matching code dismisses the dialog; a wrong code leaves it open for
                    // another try.
                    if(code.equals(Constants.SmsCpde)){
                        ToastUtils.show("验证成功");
                        sms.dismiss();
                    }else{
                        ToastUtils.show("验证码不匹配，请重试！");
                    }
                }
                @Override
                public void smsDismiss() {
                    // The dialog's dismiss callback closes the activity with a right-out
                    // transition.
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            });
            sms.show();
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void submit(View v){
        String mOld = oldPwd.getText().toString();
        String mNew = newPwd.getText().toString();
        String mCheck = checkPwd.getText().toString();
        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast. The old-password match is checked before the length rules.
        if(TextUtil.isEmpty(mOld)){
            toast("旧密码不能为空");
        }else if(TextUtil.isEmpty(mNew)){
            toast("新密码不能为空");
        }else if(TextUtil.isEmpty(mCheck)){
            toast("确认密码不能为空");
        }else if(!oldPwdVerify(mOld)){
            toast("旧密码不匹配");
        }else if(mNew.length()<8||mNew.length()>16){
            toast("密码长度须大于8位");
        }else if(mCheck.length()<8||mCheck.length()>16){
            toast("密码长度须大于8位");
        }else if(!mNew.equals(mCheck)){
            toast("新密码不匹配");
        }else {
            RequestData(mOld,mNew,mCheck);
        }
    }


    //旧密码显示框
    @OnCheckedChanged(R.id.cb_1)
    public void onChecked1(boolean isChecked){
        if (isChecked) {
            oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is placed after the last character of the
        // existing text.
        Editable etable = oldPwd.getText();
        Selection.setSelection(etable, etable.length());
    }

    //新密码显示框
    @OnCheckedChanged(R.id.cb_2)
    public void onChecked2(boolean isChecked){
        if (isChecked) {
            newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etable = newPwd.getText();
        Selection.setSelection(etable, etable.length());
    }

    //确认密码显示框
    @OnCheckedChanged(R.id.cb_3)
    public void onChecked3(boolean isChecked){
        if (isChecked) {
            checkPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            checkPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable etable = checkPwd.getText();
        Selection.setSelection(etable, etable.length());
    }

    //旧密码验证
    private boolean oldPwdVerify(String pwd){
        // Succeeds only when the typed text equals the value stored under xg_login_pwd, which
        // RequestData's success handler overwrites after each change.
        return pwd.equals(PrefsHelper.getPrefsHelper(mContext).getPref("xg_login_pwd"));
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled here; initView registers this activity as
        // that button's listener.
        switch (v.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            default:
                break;
        }
    }

    /**
     * pwds is positional: index 0 is the old password, 1 the new one and 2 the confirmation,
     * matching the call in submit.
     */
    private void RequestData(final String... pwds){

        // The loading indicator shown here is dismissed in onFinished, which xUtils calls after
        // success, error or cancellation.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/updateInfo");
        params.addBodyParameter("PID", AppShareData.getUserId());
        params.addBodyParameter("oldPassword", pwds[0]);
        params.addBodyParameter("Password", pwds[1]);
        params.addBodyParameter("rePassword", pwds[2]);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("修改密码",result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    // The confirm value is saved, which equals the new one because submit required
                    // them to match; later old-password checks compare against it.
                    PrefsHelper.getPrefsHelper().savePref("xg_login_pwd",pwds[2]);
                    //兼容登录返回
                    if(type.equals("login")){
                        skip(MainActivity.class, SkipType.RIGHT_IN);
                        Event<Integer> e = new Event<Integer>(9);
                        EventBusUtil.sendEvent(e);
                        defaultFinish(null);
                    }else{
                        defaultFinish(SkipType.RIGHT_OUT);
                    }
                }
                // The server's message is shown whether or not the status was "1".
                toast(res.getMsg());
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request error the fields keep their input, so the user can submit again.
                ToastUtils.show(ex);
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

}
