/*
 * Screen that shows whether the app is in the online or the test environment, switches between
 * them, and edits two stored test addresses. initView pre-fills the two edit fields from the
 * testLoginIp and testRadioIp preferences, and the submit button saves both fields as they stand.
 * initData reads the onLine flag to label the current environment, and attaches a click handler to
 * change_url that stores the opposite flag and closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SecretActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.now_url)
    TextView now_url;
    @Bind(R.id.change_url)
    TextView change_url;
    @Bind(R.id.tv_1)
    EditText tv_1;
    @Bind(R.id.tv_2)
    EditText tv_2;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    public SecretActivity() {
        super(R.layout.activity_secret);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(0, 0, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        String testLoginIp = PrefsHelper.getPrefsHelper().getPref("testLoginIp", "http://");
        if (testLoginIp.length() > 0) {
            tv_1.setText(testLoginIp);
        }
        // This default is empty, so the second field stays blank until a value has been saved.
        String testRadioIp = PrefsHelper.getPrefsHelper().getPref("testRadioIp", "");
        if (testRadioIp.length() > 0) {
            tv_2.setText(testRadioIp);
        }
        // Saves whatever both fields hold, empty text included, with no checks; the toast is shown
        // before the values are written.
        btn_submit.setOnClickListener(v -> {
            toast("绑定成功,请切换环境~");
            String tv1 = tv_1.getText().toString();
            String tv2 = tv_2.getText().toString();
            PrefsHelper.getPrefsHelper(mContext).savePref("testLoginIp", tv1);
            PrefsHelper.getPrefsHelper(mContext).savePref("testRadioIp", tv2);

        });
    }

    @Override
    public void initData() {
        String pref = PrefsHelper.getPrefsHelper().getPref("secreturl", "");
        // A missing onLine flag counts as online, so on first use the screen shows the online
        // label and offers to switch to test.
        boolean onLine = PrefsHelper.getPrefsHelper().getPref("onLine", true);
        if (!onLine){
            now_url.setText("当前环境为测试环境");
            change_url.setText("切换环境为线上环境");
            // Each branch writes the flag the other branch reads, then finishes; the labels only
            // change the next time the screen is opened.
            change_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsHelper.getPrefsHelper().savePref("onLine", true);
                    toast("切换成功,请重新登录");
                    finish();
                }
            });
        }else{
            now_url.setText("当前环境为线上环境");
            change_url.setText("切换环境为测试环境");
            change_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsHelper.getPrefsHelper().savePref("onLine", false);
                    toast("切换成功,请重新登录");
                    finish();
                }
            });
        }
    }
    @Override
    public void onClick(View v) {

    }
}
