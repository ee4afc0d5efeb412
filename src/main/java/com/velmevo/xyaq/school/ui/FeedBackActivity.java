/*
 * Collects feedback text and a phone number and posts them, with the user id, to the server's
 * addFeedback endpoint. onClick handles three buttons. Submit checks both fields in order and
 * sends only when both are filled. The left title button closes the screen, and the right one
 * clears the feedback text. The server's JSON reply has its msg shown as a toast.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.feedback_content)
    EditText feedback_content;
    @Bind(R.id.et_tel)
    EditText et_tel;
    /**
     * Both fields are set from the text boxes on each submit click, then read by RequestData as
     * body parameters.
     */
    private String mPhone;
    private String mContent;

    @Override
    public int getTitleName() {
        return R.string.title_feed_back;
    }

    public FeedBackActivity() {
        super(R.layout.activity_feed_back);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // The right title button shows a clear label; in onClick it empties only the feedback
        // text, not the phone box.
        mTitleBarView.setBtnRight(Integer.valueOf(R.string.tv_clear));
        mTitleBarView.setBtnLeftOnclickListener(this);
        mTitleBarView.setBtnRightOnclickListener(this);
        btn_submit.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                mContent = feedback_content.getText().toString();
                mPhone = et_tel.getText().toString();
                // Content is checked before phone, so when both are empty only the content prompt
                // shows.
                if (TextUtil.isEmpty(mContent)) {
                    toast(R.string.tv_default_feedback);
                } else if (TextUtil.isEmpty(mPhone)) {
                        toast(R.string.tv_default_feedback_phone);
                } else {
                    RequestData();
                }
                break;
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                feedback_content.setText("");
                break;
        }
    }

    /**
     * Sends an asynchronous POST with form body parameters through xUtils. The screen stays open
     * whatever the reply.
     */
    private void RequestData() {
        RequestParams rp = new RequestParams(AppShareData.getHost() + "/api/user/addFeedback");
        rp.addBodyParameter("userId", AppShareData.getUserId());
        rp.addBodyParameter("content", mContent);
        rp.addBodyParameter("phone", mPhone);
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any reply that parses as JSON shows its msg, whether or not it reports
                    // success. A reply without msg gives an empty toast, since optString returns
                    // "".
                    toast(object.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON shows the same network error as a failed request.
                    toast(R.string.network_error);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(R.string.network_error);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
