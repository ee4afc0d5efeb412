/*
 * Shows a patrol-point screen where the user marks a scanned point as normal or abnormal and
 * submits the result. initView reads the user, report, inspection and QR code ids from the
 * launching intent's extras, sets up the title bar, and ties the checkbox to mInspStatus and to
 * the visibility of the danger link. btnSubmit posts these values to the read_qrcode endpoint.
 * When the reply's status is not 0, it marks a pending danger for an abnormal result, posts event
 * 8 and closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 巡查点
 */

public class ReportQrcodeActivity extends BaseActivity {

    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.tvDanger)
    TextView tvDanger;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.cbContent)
    CheckBox cbContent;
    private String mUserId;
    /**
     * Stays "0" when the extra is absent, and btnSubmit then leaves insp_id out of the request;
     * mQrcodeNumber follows the same rule for qrcode_number.
     */
    private String mInspId;
    private String mQrcodeNumber;
    private int mInspStatus=1;//扫码状态（1=正常，2=异常）
    /**
     * Always sent as report_id, so a missing extra posts "0".
     */
    private int mReportId = 0;

    public ReportQrcodeActivity() {
        super(R.layout.activity_report_qrcode);
    }

    @Override
    public int getTitleName() {
        // Returns 0 because the title text is set from a literal in initView instead.
        return 0;
    }

    @Override
    public void initView() {
        // Each getString falls back to "0" and getInt to 0 when its key is missing. Any exception
        // here is printed, and the title bar and listeners below are still set up.
        try {
            Bundle bundle = getIntent().getExtras();
            mUserId = bundle.getString("mUserId", "0");
            mReportId = bundle.getInt("mReportId",0);
            mInspId = bundle.getString("mInspId", "0");
            mQrcodeNumber = bundle.getString("mQrcodeNumber", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("巡查点");
        mTitleBarView.setImageBtnRight(R.mipmap.select_date);
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Html.fromHtml turns the markup in the tv9 string resource into styled text.
        tvTitle.setText(Html.fromHtml(getString(R.string.tv9)));

        btnSubmit.setOnClickListener(v -> btnSubmit());
        tvDanger.setOnClickListener(v -> skip(DangerUploadActivity.class, SkipType.RIGHT_IN));
        // The checkbox is the only place that changes mInspStatus: checked gives 1 and hides the
        // danger link, unchecked gives 2 and shows the link to DangerUploadActivity.
        cbContent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                mInspStatus=1;
                tvDanger.setVisibility(View.GONE);
            }else {
                mInspStatus=2;
                tvDanger.setVisibility(View.VISIBLE);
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
     * 扫描提交
     */
    public void btnSubmit() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/dutyReport/read_qrcode");
        params.addBodyParameter("user_id", mUserId);
        // For example, with only mUserId and mReportId passed in, the body holds user_id,
        // report_id and insp_status, and neither insp_id nor qrcode_number.
        if (!mInspId.equals("0")) {
            params.addBodyParameter("insp_id", mInspId);
        }
        if (!mQrcodeNumber.equals("0")) {
            params.addBodyParameter("qrcode_number", mQrcodeNumber);
        }
        params.addBodyParameter("report_id", String.valueOf(mReportId));
        params.addBodyParameter("insp_status", String.valueOf(mInspStatus));
        LogUtils.i("【url】" + AppShareData.getHost() + "/Api/dutyReport/read_qrcode");
        LogUtils.i("【mReportId】" + params.toJSONString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【扫码巡查提交】" + s);
                if (!TextUtil.isEmpty(s)) {
                    try {
                        JSONObject obj = JSON.parseObject(s);
                        // A status of 0 is a rejection: the server message is shown and the screen
                        // stays open so the user can resubmit.
                        if (obj.getIntValue("status") == 0) {
                            toast(obj.getString("msg"));
                        } else {
                            toast(obj.getString("msg"));
                            // Saves the hasDanger flag before the event is sent and the screen
                            // closes, so a listener that reads it already sees true.
                            if (mInspStatus==2){
                                PrefsHelper.getPrefsHelper().savePref("hasDanger",true);
                            }
                            EventBusUtil.sendEvent(new Event<>(8));
                            defaultFinish(SkipType.RIGHT_OUT);
                        }
                    } catch (Exception e) {
                        // An empty reply does nothing, while a reply that fails to parse shows
                        // this toast.
                        toast("数据解析异常");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures only show the throwable's message; nothing is retried and the
                // screen stays open.
                toast(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
