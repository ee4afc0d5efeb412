/*
 * Reads the room name, user name and host flag from the launch extras in initView and shows them.
 * The back arrow, the leave button and the system back key all go through leave, so every exit
 * path sends the refresh event and returns RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 视频会议房间：VideoMeetingListActivity 创建或加入会议后打开，带 ARARM_ID（会议 id）、ROOM_ID（房间名）、
 * ROOM_TOKEN、USER_ID、USER_NAME、ROOM_ADMIN（是否主持人）。退出时通知列表刷新（事件 4）。
 */
public class MeetingRoomActivity extends BaseActivity {

    private String roomName;
    private String userName;
    private boolean isAdmin;

    public MeetingRoomActivity() {
        super(R.layout.activity_meeting_room);
    }

    @Override
    public int getTitleName() {
        return R.string.title_video_meeting;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        roomName = bundle.getString("ROOM_ID");
        userName = bundle.getString("USER_NAME");
        // A missing ROOM_ADMIN extra counts as not host, so the member role text is shown.
        isAdmin = bundle.getBoolean("ROOM_ADMIN", false);

        TitleBarView titleBarView = findViewById(R.id.title_bar);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        // The page's own title string is passed to TextUtil.isEmptyText as the fallback for an
        // empty room name.
        titleBarView.setTitleText(TextUtil.isEmptyText(roomName, getString(getTitleName())));
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> leave());

        ((TextView) findViewById(R.id.tv_room)).setText(getString(R.string.meeting_room_name, TextUtil.isEmptyText(roomName)));
        ((TextView) findViewById(R.id.tv_user)).setText(getString(R.string.meeting_room_user, TextUtil.isEmptyText(userName),
                getString(isAdmin ? R.string.meeting_role_admin : R.string.meeting_role_member)));
        findViewById(R.id.btn_leave).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_leave) {
            leave();
        }
    }

    /**
     * Does not call super; leave finishes the activity itself, so system back also sends the
     * refresh event.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    /** 离开房间：回到列表并让它刷新 */
    private void leave() {
        // The event is sent before finishing so the list can refresh while this page closes.
        EventBusUtil.sendEvent(new Event(4));
        setResult(RESULT_OK);
        defaultFinish(SkipType.RIGHT_OUT);
    }
}
