package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

public class SecretActivityNew extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.tv_1)
    EditText tv_1;
    @Bind(R.id.tv_2)
    EditText tv_2;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    public SecretActivityNew() {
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
        titleBarView.setTitleText("服务器设置");
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        String testLoginIp = PrefsHelper.getPrefsHelper().getPref("testLoginIp", "");
        if (!TextUtil.isEmpty(testLoginIp)) {
            tv_1.setText(testLoginIp);
        }else{
            tv_1.setText("http://");
        }
        String testRadioIp = PrefsHelper.getPrefsHelper().getPref("testRadioIp", "");
        if (!TextUtil.isEmpty(testRadioIp)) {
            tv_2.setText(testRadioIp);
        }
        btn_submit.setOnClickListener(v -> {
            String tv1 = tv_1.getText().toString();
            String tv2 = tv_2.getText().toString();
            if(TextUtil.isEmpty(tv1)||(!tv1.contains("http://")&&!tv1.contains("https://"))){
                toast("请填写正确的网址");
                return;
            }
            PrefsHelper.getPrefsHelper(mContext).savePref("testLoginIp", tv1);
            if(!TextUtil.isEmpty(tv2)&&tv2.contains(":")){
                PrefsHelper.getPrefsHelper(mContext).savePref("testRadioIp", tv2);
            }
            toast("配置成功");
            // Event code 3 is sent only after a submit that passed the address check, just before
            // the screen closes.
            EventBusUtil.sendEvent(new Event<>(3));
            defaultFinish(SkipType.RIGHT_OUT);
        });
    }

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {

    }
}
