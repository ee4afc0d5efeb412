/*
 * Screen for raising an alarm, offering a phone call, a video call and, for one enterprise id, an
 * emergency-plan launch. A location helper fills the address label and mAddress as fixes arrive,
 * and the map picker (request 200) can replace that address through onActivityResult. mAddress is
 * the shared state: sendRecord posts it to the server after the dialer opens, and the
 * emergency-plan intent carries it too. Location is stopped once an address is picked or the
 * activity is destroyed.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 一键报警新页面
 */
public class AlarmCallNewActivity extends BaseActivity {
    /**
     * The same number is shown as the confirm dialog's message and used as the tel: target.
     */
    private static final String ALARM = "110";
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.ivCall)
    ImageView ivCall;
    @Bind(R.id.ivVideo)
    ImageView ivVideo;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.layout_address)
    RelativeLayout layout_address;
    @Bind(R.id.tvAddress)
    TextView tvAddress;

    /**
     * Location updates rewrite mAddress. They stop once an address is picked on the map, and
     * in onDestroy.
     */
    private AMapLocatinUtil aMap;

    /**
     * This placeholder is what gets sent or forwarded if no location fix or map pick has arrived
     * yet.
     */
    private String mAddress="未知";

    /**
     * BaseActivity receives the layout id here; views are bound to the fields above from that
     * layout.
     */
    public AlarmCallNewActivity() {
        super(R.layout.activity_alarm_call_new);
    }

    @Override
    public int getTitleName() {
        return R.string.title_alarm_call;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnRight("报警记录");
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The right-hand title button opens the alarm record list.
        mTitleBarView.setBtnRightOnclickListener(v -> skip(AlarmDetailListActivity.class, SkipType.RIGHT_IN));

        // Each location fix overwrites both the shown address and mAddress, so the latest fix
        // wins until an address is picked on the map.
        aMap = new AMapLocatinUtil(this, true, amapLocation -> {
            tvAddress.setText(amapLocation.getAddress());
            mAddress = amapLocation.getAddress();
        });
        aMap.startLocation();

        // Request code 200 must match the check in onActivityResult, or the picked address is
        // ignored.
        layout_address.setOnClickListener(v -> skip(com.velmevo.xyaq.school.ui.location.MainActivity.class, 200, SkipType.RIGHT_IN));
        // A non-negative position is treated as the 呼叫 button; any other position is treated as
        // cancel.
        ivCall.setOnClickListener(v -> new AlertView("一键报警", ALARM, "取消", new String[]{"呼叫"}, null, this, AlertView.Style.Alert, (o, position) -> {
            if (position >= 0) {

                //打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ALARM));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                //发送记录
                sendRecord();

            } else {
                toast("取消");
            }
        }).show());
        ivVideo.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            // The video call screen gets TYPE 100 in its extras.
            bundle.putInt("TYPE",100);
            skip(AlarmVideoCallActivity.class,bundle, SkipType.RIGHT_IN);
        });

        layout.setOnClickListener(v -> {
            //仅对指定单位启动外来入侵应急预案
            if (AppShareData.getEnterpriseId().equals("135")) {
                new AlertView("应急预案启动确认", "是否开启学校关联的应急预案？应急预案名称：外来入侵应急预案（陕西项目勿删）", "取消",
                        new String[]{"启动预案"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position >= 0) {
                            // The plan id, status, name and current address are passed as extras.
                            // Request code 100 has no branch in onActivityResult, so that result
                            // changes nothing here.
                            Intent intent = new Intent(AlarmCallNewActivity.this, EmergencyActivityNew.class);
                            intent.putExtra("id", "639");
                            intent.putExtra("status", "1");
                            intent.putExtra("autoPlay", true);
                            intent.putExtra("vice_direct_name", "外来入侵应急预案（陕西项目勿删）");
                            intent.putExtra("address",mAddress);
                            startActivityForResult(intent,100);
                        } else {
                            toast("取消");
                        }
                    }
                }).show();

            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 发送一键报警记录
     */
    public void sendRecord(){
        // Posts one alarm record built from the stored user and enterprise ids and the current
        // address; there is no retry.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/callPolice/add");
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("address",mAddress);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the reply is only parsed and its message logged; the screen itself
                // does not change.
                Result<String> bean = JSON.parseObject(result, Result.class);
                LogUtils.i(bean.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed post is reported only as a toast of the exception message.
                toast(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 200 is handled. The picked address replaces both
        // the label and mAddress, and location stops so a late fix cannot overwrite the pick.
        if(resultCode==RESULT_OK&&requestCode==200){
            aMap.stopLocation(false);
            mAddress = TextUtil.isEmptyText(data.getStringExtra("address"), mAddress);
            tvAddress.setText(mAddress);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        aMap.stopLocation(true);
    }
}
