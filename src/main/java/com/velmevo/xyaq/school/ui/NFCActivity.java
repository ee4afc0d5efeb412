/*
 * Runs the NFC patrol screen. onResume enables foreground dispatch with the adapter, pending
 * intent, filters and tech list held in static NfcUtils fields, so scanned tags arrive in
 * onNewIntent, and onPause disables it. Each scanned tag's code is read and turned into an
 * inspection link that carries the host, enterprise id and user id. That link is passed to
 * InspectionActivity. Five taps on the right title button open NFCWriterActivity instead.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NfcUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.io.UnsupportedEncodingException;

/**
 * @描述 NFC巡查
 */

public class NFCActivity extends BaseActivity {

    @Override
    public int getTitleName() {
        return 0;
    }

    public NFCActivity() {
        super(R.layout.activity_nfc);
    }

    @Bind(R.id.titleBarView) TitleBarView titleBarView;
    @Override
    public void initView() {
        // The instance is not kept; afterwards only the static NfcUtils fields read in onResume
        // and onPause are used.
        new NfcUtils(this);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setTitleText("NFC巡查");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> {
            defaultFinish(BaseActivity.SkipType.RIGHT_OUT);
        });

        // Tapping the right title button five times opens the tag writer
        titleBarView.setBtnRightOnclickListener(view -> {
            count ++;
            // The count is never reset by time, so any five taps during this activity's life open
            // the writer, for example four taps now and the fifth much later; it then goes back to
            // 0.
            if(count == 5){
                skip(NFCWriterActivity.class, BaseActivity.SkipType.RIGHT_IN);
                defaultFinish(null);
                count = 0;
            }
        });
    }
    int count = 0;
    private String resultString = "";

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an adapter no tag can be dispatched here, so the screen closes instead of
        // waiting.
        if (NfcUtils.mNfcAdapter != null)
            NfcUtils.mNfcAdapter.enableForegroundDispatch(this, NfcUtils.mPendingIntent, NfcUtils.mIntentFilter, NfcUtils.mTechList);
        else
            defaultFinish(BaseActivity.SkipType.RIGHT_OUT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same null check as onResume, because dispatch was only enabled when an adapter
        // existed.
        if (NfcUtils.mNfcAdapter != null)
            NfcUtils.mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // Cleared first because the link is built with +=, which would otherwise extend the
            // previous scan's link.
            resultString = "";
            String code = NfcUtils.readNFCFromTag(intent);
            resultString += AppShareData.getHost() + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=" + code;
            // Example: host H and code 7 give
            // H/index.php/Api/Inspection/readqrcode.html?qrcode_number=7&account_id=<enterprise
            // id>&pid=<user id>&platform=Android&type=1.
            String url = resultString + "&account_id=" + AppShareData.getEnterpriseId() + "&pid=" + AppShareData.getUserId() + "&platform=Android&type=1";
            LogUtils.i("nfc:" + url);
            ToastUtils.show("读取【" + code + "】");
            Bundle bundle = new Bundle();
            bundle.putString("link", url);
            bundle.putString("type", "1");
            skip(InspectionActivity.class, bundle, BaseActivity.SkipType.RIGHT_IN);
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure nothing is shown and no page opens; only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
