/*
 * Lets the user edit one profile value and save it to the server. initView reads the field key,
 * title, current content and hint from the intent extras and fills the title bar and text box. The
 * right title button sends the text under that key, and a success stores it in preferences and
 * closes the screen; the left button closes without saving.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditDataActivity extends BaseActivity {
    @Bind(R.id.edit_data)
    EditText edit_data;
    String data;
    /**
     * Defaults kept when reading the extras fails before reaching them; mTag also names the body
     * parameter sent to the server.
     */
    String mTag = "其它";
    String mTitle = "其它";
    String mContent = "其它";
    String mHint = "其它";

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    public EditDataActivity() {
        super(R.layout.activity_edit_data);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // An exception while reading extras, such as when there are no extras, is printed, and any
        // field not yet assigned keeps its default.
        try {
            Bundle extras = getIntent().getExtras();
            mTag = extras.getString("tag");
            mTitle = extras.getString("title");
            mContent = extras.getString("content");
            mHint = extras.getString("hint");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft("取消");
        mTitleBarView.setBtnRight("保存");
        mTitleBarView.setTitleText(mTitle);
        // Both buttons report to this activity's onClick, which tells them apart by view id.
        mTitleBarView.setBtnLeftOnclickListener(this);
        mTitleBarView.setBtnRightOnclickListener(this);
        // Existing content is put in the box only when it is non-empty; the hint is set either
        // way.
        if (mContent.length() > 0) {
            edit_data.setText(mContent);
            edit_data.setHint(mHint);
        } else {
            edit_data.setHint(mHint);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                data = edit_data.getText().toString();
                RequestData();
                break;
        }
    }

    private void RequestData() {
        // For the name key the new nickname also goes to the Tencent IM friendship manager; its
        // result is not awaited, and the server update below runs either way.
        if (mTag.equals("UserName")) {
            TIMFriendshipManager.getInstance().setNickName(data, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {
                }
            });
        }

        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/updateInfo");
        params.addBodyParameter("PID", AppShareData.getUserId());
        // The key itself is the parameter name, e.g. tag "email" sends email with the typed text.
        params.addBodyParameter(mTag, data);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("zsm--->修改数据", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only a status of "1" saves and closes, and the server message is shown in every
                // case. Keys other than the four listed store nothing locally but still close the
                // screen.
                if (res.getStatus().equals("1")) {
                    if (mTag.equals("UserName")) {
                        PrefsHelper.getPrefsHelper().savePref("xg_nickname_new", data);
                    } else if (mTag.equals("job")) {
                        PrefsHelper.getPrefsHelper().savePref("xg_post_new", data);
                    } else if (mTag.equals("email")) {
                        PrefsHelper.getPrefsHelper().savePref("xg_email_new", data);

                    } else if (mTag.equals("phone")) {
                        PrefsHelper.getPrefsHelper().savePref("xg_phone", data);
                    }
                    defaultFinish(SkipType.RIGHT_OUT);
                }
                toast(res.getMsg());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // An error shows the throwable's text and leaves the screen open for another try.
                toast(throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}
