/*
 * Handles a tap on a Umeng push notification: it parses the message JSON from the intent's "body"
 * extra, picks a screen from the message's "message_center" extra field (the web view, the
 * notice-work list, or the notice list by default), starts it and then closes itself.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {
    private static final String TAG = MipushActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body=intent.getStringExtra("body");
        LogUtils.i(TAG, "" + body);
        Intent it=new Intent();

        try {
            UMessage message=new UMessage(new JSONObject(body));
            if(message.extra!=null&&message.extra.size()>0){//有额外字段
                String type=message.extra.get("message_center");
                // A missing key yields null, and a switch on a null String would throw, so null is
                // mapped to the empty string and falls to the default case.
                switch (type==null?"":type){
                    case "elec_safe":
                        it.setClass(this,WebViewActivity.class);
                        break;
                    case "notice_work":
                        it.setClass(this,NoticeWorkActivity.class);
                        break;
                    default:
                        it.setClass(this,NoticeActivity.class);
                }
            }else{
                it.setClass(this,NoticeActivity.class);
            }

            this.startActivity(it);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
