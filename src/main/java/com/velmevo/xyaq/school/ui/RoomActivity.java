/*
 * Shows the room id, the user name with role, and the alarm address from the launch extras, plus a
 * fixed status line; no connection is made. The back arrow, the hang-up button and system back all
 * call hangUp.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 视频报警房间：显示 AlarmVideoCallActivity 传来的房间、报警地址与身份。应用里没有音视频通话
 * 的 SDK，房间连不上，页面如实说明；挂断后返回，报警页重新读取当前告警。
 */
public class RoomActivity extends BaseActivity {
    private TitleBarView mTitleBarView;

    public RoomActivity() {
        super(R.layout.activity_room);
    }

    @Override
    public int getTitleName() {
        return R.string.title_alarm_room;
    }

    @Override
    public void initView() {
        mTitleBarView = findViewById(R.id.title_bar);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> hangUp());

        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle is replaced by an empty one, so the lookups below run without a
        // null check. The role flag then reads false and the user is labelled as receiver.
        if (bundle == null) {
            bundle = new Bundle();
        }
        boolean admin = bundle.getBoolean(AlarmVideoCallActivity.EXTRA_ROOM_ADMIN, false);
        ((TextView) findViewById(R.id.tv_room)).setText("房间：" + TextUtil.isEmptyText(bundle.getString(AlarmVideoCallActivity.EXTRA_ROOM_ID), "未知"));
        ((TextView) findViewById(R.id.tv_user)).setText(TextUtil.isEmptyText(bundle.getString(AlarmVideoCallActivity.EXTRA_USER_NAME), "未知")
                + (admin ? "（发起人）" : "（接警人）"));
        ((TextView) findViewById(R.id.tv_address)).setText("报警地址：" + TextUtil.isEmptyText(bundle.getString(AlarmVideoCallActivity.EXTRA_ROOM_ADDRESS), "未知"));
        ((TextView) findViewById(R.id.tv_state)).setText("视频通话服务未接入，无法连接房间");
        ((Button) findViewById(R.id.btn_hangup)).setOnClickListener(v -> hangUp());
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does not call super; hangUp finishes the page itself.
     */
    @Override
    public void onBackPressed() {
        hangUp();
    }

    private void hangUp() {
        // RESULT_OK is set before finishing, so the caller gets it in its result callback
        // whichever way the page was closed.
        setResult(RESULT_OK);
        defaultFinish(SkipType.RIGHT_OUT);
    }
}
