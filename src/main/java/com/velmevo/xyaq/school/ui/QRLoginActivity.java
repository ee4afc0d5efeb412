/*
 * Approves a QR-code login: the confirm view posts the current user id and the scanned token to
 * the server, and the cancel view closes the screen. Host and user id are read from AppShareData
 * in initData, and the token is read from the launching intent in initView. The click handler uses
 * whatever values these fields hold at the moment of the tap.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QRLoginActivity extends BaseActivity {
    private String acountid;
    private String host;
    private String pid;
    private String token;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.login_cancle)
    TextView login_cancle;
    private FinalHttp fh = new FinalHttp();

    public QRLoginActivity() {
        super(R.layout.activity_qrlogin);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // Token from the launching intent's "token" extra, sent unchanged as the token field.
        token = getIntent().getStringExtra("token");
        login_cancle.setOnClickListener(v -> {
            finish();
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AjaxParams ap = new AjaxParams();
                ap.put("uid", pid);
                ap.put("token", token);
                fh.post(host + "/api/user/loginQRCode", ap, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtils.i("onSuccess", s);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            // Any status other than "1" still closes the screen after showing the
                            // server's message, and a reply that cannot be parsed closes it with a
                            // generic failure toast.
                            if (json.optString("status").equals("1")) {
                                toast("登陆成功");
                                finish();
                            } else {
                                toast(json.optString("msg"));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toast("登陆失败");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtils.i("errorNo", strMsg);
                        toast("登陆失败");
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        acountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
    }
}
