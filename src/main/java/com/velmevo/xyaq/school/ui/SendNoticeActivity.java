/*
 * Sends a notice to users picked on another screen, with an optional remark. The notice arrives as
 * a JSON string in the intent's "content" extra. initView sets the tag label and colour from the
 * "type" extra and shows the title and the last content entry; if content is empty it shows a
 * toast and closes after 500 ms. Tapping the person row opens SelectUserActivity with request code
 * 200, and onActivityResult turns the returned id list into the comma-joined list field. submit
 * refuses while list is empty; otherwise it posts remark, sender, recipients, raw content and
 * account id, and closes on status "1".
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.NoticeNewModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SendNoticeActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_person)
    TextView tv_person;
    @Bind(R.id.tv_title)
    TextView tv_title;
    //消息标记
    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.layout_person)
    LinearLayout layout_person;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.edt_remark)
    TextView edt_remark;

    /**
     * Raw JSON from the "content" extra; it is parsed only for display and is sent unparsed in
     * submit.
     */
    private String content;

    /**
     * Passes this screen's layout resource to BaseActivity.
     */
    public SendNoticeActivity() {
        super(R.layout.activity_send_notice);
    }

    /**
     * Both btn_submit and layout_person reach this method because initView registers the activity
     * as their click listener. Request code 200 must match the case handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.layout_person:
                skip(SelectUserActivity.class, 200, SkipType.RIGHT_IN);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 because initView sets the title as a literal string instead of a resource.
     */
    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("新建提醒");
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        // type "1", "2" and "3" choose the label and background colour; any other value leaves
        // tv_tag as the layout defines it.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("content", "");
        String type = bundle.getString("type", "");
        if (type.equals("1")) {
            tv_tag.setText("任务\n消息");
            tv_tag.setBackgroundColor(getResources().getColor(R.color.c_4));
        } else if (type.equals("2")) {
            tv_tag.setText("通知\n消息");
            tv_tag.setBackgroundColor(getResources().getColor(R.color.butten_green));
        } else if (type.equals("3")) {
            tv_tag.setText("警告\n消息");
            tv_tag.setBackgroundColor(getResources().getColor(R.color.red));
        }
        if (!TextUtil.isEmpty(content)) {
            // Done only when content is non-empty, so parsing is never tried on an empty string.
            NoticeNewModel data = JSON.parseObject(content, NoticeNewModel.class);
            tv_person.setText(AppShareData.getNickName() + "提醒您查看：");
            tv_title.setText(data.getTitle());
            // Only the last entry of the content list is shown, as "name:value"; with three
            // entries that is index 2. A null or empty list leaves tv_content unchanged.
            if (null != data.getContent() && data.getContent().size() > 0) {
                NoticeNewModel.Content c = data.getContent().get(data.getContent().size() - 1);
                tv_content.setText(c.getName() + ":" + c.getValue());
            }
        } else {
            ToastUtils.show("数据解析异常");
            // The Handler is created on the main thread, so the screen closes on that thread 500
            // ms after the toast.
            new Handler().postDelayed(() -> {
                defaultFinish(SkipType.RIGHT_OUT);
            }, 500);
        }
        btn_submit.setOnClickListener(this);
        layout_person.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Selected user ids with a comma after each one. For example, ids 7 and 9 give "7,9,". An
     * empty value means nobody is chosen. Only onActivityResult sets it.
     */
    String list = "";

    /**
     * The loading dialog is shown first. With no recipients it is dismissed at once; otherwise
     * onFinished dismisses it when the request ends.
     */
    public void submit() {
        loading.show();
        if (TextUtil.isEmpty(list)) {
            ToastUtils.show("请选择推送人员");
            loading.dismiss();
        } else {
            RequestParams params = new RequestParams(AppShareData.getHost() + "/api/noticeWork/send_msg");
            params.addBodyParameter("remark", edt_remark.getText().toString().trim());
            params.addBodyParameter("from_user", AppShareData.getUserId());
            params.addBodyParameter("to_users", list);
            // Sends the JSON exactly as it came in the intent extra.
            params.addBodyParameter("content", content);
            params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("工作提醒",s);
                    ResponseVO res = HttpUtils.getRes(s);
                    // Only status "1" closes the screen; any other status shows a failure toast
                    // and keeps the screen open so the user can send again.
                    if (res.getStatus().equals("1")) {
                        ToastUtils.show("发送提醒成功");
                        defaultFinish(SkipType.RIGHT_OUT);
                    }else{
                        ToastUtils.show("发送提醒失败");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Util.showException(throwable);
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    loading.dismiss();
                }
            });
        }
    }

    /**
     * Handles the result of the recipient picker opened with request code 200.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    //选择人员结果
                    List<String> temp = JSON.parseObject(data.getStringExtra("user_id"), List.class);
                    // With ["7","9"], tv_count shows "2人" and list becomes "7,9,".
                    if (temp.size() > 0) {
                        tv_count.setText(temp.size() + "人");
                        // Reset before appending so a new selection replaces the previous one
                        // instead of adding to it.
                        list = "";
                        for (String s : temp) {
                            list += s + ",";
                        }
                    } else {
                        tv_count.setText("");
                        list ="";
                    }
                } else {
                    // A cancelled picker also clears the count and list, so submit refuses until
                    // users are picked again.
                    tv_count.setText("");
                    list ="";
                }
                break;
            default:
                break;
        }
    }

}
