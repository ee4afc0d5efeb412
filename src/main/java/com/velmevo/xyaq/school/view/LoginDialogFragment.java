/*
 * Shows a login dialog whose name and password fields are prefilled from AppShareData, and passes
 * remember-password, settings and login taps to a LoginCallback. The callback comes from
 * newInstance or setCallBack, or else, when the view is built, from the parent fragment or the
 * activity. The back image closes the dialog. A login tap goes through only when both fields hold
 * text. setLoginName has an effect only after onCreateView has bound the fields.
 */
package com.velmevo.xyaq.school.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;

public class LoginDialogFragment extends DialogFragment {

    EditText loginname_l;
    EditText password_l;
    TextView remenber_pwd;
    TextView tvSetting;
    ImageView pop_back;
    TextView login;

    LoginCallback callback;

    /**
     * Hooks the host implements; login receives the text of both fields as typed.
     */
    public interface LoginCallback {
        void remenberPwd();

        void setting();

        void login(String name, String pwd);
    }

    public void setCallBack(LoginCallback callBack) {
        this.callback = callBack;
    }


    /**
     * The callback is held only in a field, so set it here or via setCallBack before any click;
     * after recreation it is taken from the parent fragment or activity if either implements
     * LoginCallback, and the click handlers ignore clicks while it is null.
     */
    public static LoginDialogFragment newInstance(LoginCallback callBack) {
        LoginDialogFragment login = new LoginDialogFragment();
        login.callback = callBack;
        return login;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment is checked before the activity, so a nested dialog reports to its
        // enclosing fragment even when the activity also implements LoginCallback.
        if (callback == null) {
            if (getParentFragment() instanceof LoginCallback) {
                callback = (LoginCallback) getParentFragment();
            } else if (getActivity() instanceof LoginCallback) {
                callback = (LoginCallback) getActivity();
            }
        }
        View v = inflater.inflate(R.layout.login_pop, container, false);
        loginname_l = v.findViewById(R.id.loginname_l);
        password_l = v.findViewById(R.id.password_l);
        remenber_pwd = v.findViewById(R.id.remenber_pwd);
        tvSetting = v.findViewById(R.id.tvSetting);

        pop_back = v.findViewById(R.id.pop_back);
        pop_back.setOnClickListener(backView -> dismiss());

        // The fields are refilled from the stored values each time the view is built.
        loginname_l.setText(AppShareData.getLoginName());
        password_l.setText(AppShareData.getLoginPwd());

        remenber_pwd.setOnClickListener(remenberView -> {
            if (callback != null) {
                callback.remenberPwd();
            }
        });

        tvSetting.setOnClickListener(settingView -> {
            if (callback != null) {
                callback.setting();
            }
        });

        login = (TextView) v.findViewById(R.id.login);
        login.setOnClickListener(view -> {
            String loginname = loginname_l.getText().toString();
            String password = password_l.getText().toString();
            // If either field is empty, a toast is shown and login is not called.
            if (TextUtil.isEmpty(loginname) || TextUtil.isEmpty(password)) {
                ToastUtils.show("用户名或密码不能为空");
            } else if (callback != null) {
                callback.login(loginname, password);
            }
        });
        return v;
    }

    public void setLoginName(String loginName){
        // The fields are null until onCreateView runs, so a name set before then is dropped, not
        // kept for later.
        if(loginname_l != null){
            loginname_l.setText(loginName);
        }
    }
}
