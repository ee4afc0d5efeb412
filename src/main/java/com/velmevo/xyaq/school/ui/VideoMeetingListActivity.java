/*
 * Shows a pull-to-refresh list of video meetings from the server and refetches it every three
 * seconds while the activity is resumed. The user can join a listed meeting or create one with a
 * typed title. initData refills the shared data list that the adapter renders, and the timer, the
 * swipe gesture and event code 4 all call it. joinRoom and createRoom post to the server, parse a
 * MeetingModel result the same way, and open MeetingRoomActivity with the room details in a
 * bundle. The loading dialog is shown before each post and dismissed when the request finishes.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.model.MeetingModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能:视频会议列表
 */
public class VideoMeetingListActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private CommonAdapter<MeetingModel> adapter;
    /**
     * The adapter is built over this same list instance. initData changes it in place, so the rows
     * update after notifyDataSetChanged.
     */
    private List<MeetingModel> data = new ArrayList<>();
    /**
     * setTimer creates a new instance each time polling starts, because a cancelled Timer cannot
     * be scheduled again. The field is nulled only in onDestroy.
     */
    Timer timer;
    /**
     * Created on the thread that constructs the activity, so handleMessage runs there. The timer
     * task only sends messages here, so initData and adapter updates leave the timer thread. The
     * message's what value is never read.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }

    };


    public VideoMeetingListActivity() {
        super(R.layout.activity_meeting_video);
    }

    @Override
    public int getTitleName() {
        return R.string.title_video_meeting;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // A pull gesture refetches the list, and initData's onFinished clears the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

        adapter = new CommonAdapter<MeetingModel>(mContext, data, R.layout.list_item_text) {
            @Override
            public void convert(MyViewHolder holder, MeetingModel meeting) {
                holder.setText(R.id.tv_title, meeting.getMsg());
            }
        };
        // The empty view appears whenever data has no rows. For example, a reply whose status is
        // not 1 leaves data cleared.
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // position indexes data directly because the adapter wraps that same list.
        listView.setOnItemClickListener((parent, view, position, id) -> joinRoom(data.get(position).getId()));
        // Polling starts here; onResume restarts it only once a timer exists.
        setTimer();
    }


    @Override
    public void initData() {

        // GETs the meeting list with account, user and platform as query parameters. On success
        // data is cleared first and refilled only when status is 1. On error the previous rows
        // stay and the exception is toasted.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/VideoMeetting/alarm_index");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("platform", "Android");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("视频会议列表：" + result);
                Result<List<MeetingModel>> result1 = JSON.parseObject(result, new TypeReference<Result<List<MeetingModel>>>() {
                });
                data.clear();
                if (result1.getStatus() == 1) {
                    data.addAll(result1.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the list redraws and the swipe spinner
                // stops in every case.
                adapter.notifyDataSetChanged();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The first run comes 3000 ms after scheduling and then repeats every 3000 ms. The task only
     * posts to mHandler because TimerTask runs on the timer's own background thread.
     */
    public void setTimer() {
//定时任务
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(200);
            }
        }, 3000, 3000);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 4 triggers a refetch; every other code is ignored.
        switch (event.getCode()) {
            case 4:
                initData();
                break;
        }
    }

    AlertDialog dialog;

    @OnClick({R.id.btn_send})
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                createText();
                break;
        }
    }

    public void createText() {
        // Builds the title dialog from view_dialog. The input layout is made visible and the title
        // and message text views are hidden, leaving the edit box with the sure and cancel views.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        dialog = localBuilder.create();
        dialog.setTitle("创建会议主题");
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_dialog, null, false);
        dialog.setView(view);
        LinearLayout layout = view.findViewById(R.id.dialog_layout);
        TextView mTextView = view.findViewById(R.id.txt_title);
        TextView msgTextView = view.findViewById(R.id.tv_msg);
        layout.setVisibility(View.VISIBLE);
        msgTextView.setVisibility(View.GONE);
        mTextView.setVisibility(View.GONE);
        EditText editText = view.findViewById(R.id.ed_title);
        view.findViewById(R.id.txt_sure).setOnClickListener(v -> {
            String title = editText.getText().toString().trim();
            // A title that is empty after trimming keeps the dialog open with a prompt. Otherwise
            // the dialog closes before the create request starts.
            if (TextUtil.isEmpty(title)) {
                ToastUtils.show("请填写视频会议主题");
            } else {
                dialog.dismiss();
                createRoom(title);
            }
        });
        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void joinRoom(String id) {

        loading.setText("正在加入...");
        loading.show();

        // Only platform goes in the query string; the meeting id and the current user's id and
        // nickname go in the body.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/VideoMeetting/join_room");

        params.addBodyParameter("id", id);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());

        params.addQueryStringParameter("platform", "Android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply or a null parse result does nothing further, apart from
                // onFinished closing the loading dialog.
                if (!TextUtil.isEmpty(result)) {
                    // the response carries the room token, so it is not logged
                    LogUtils.i("加入房间");
                    Result<MeetingModel> res = JSON.parseObject(result, new TypeReference<Result<MeetingModel>>() {
                    });
                    if (res != null) {
                        if (res.getStatus() == 1) {

                            MeetingModel model = res.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("ARARM_ID", model.getId());
                            bundle.putString("ROOM_ID", model.getRoom_name());
                            bundle.putString("ROOM_TOKEN", model.getRoom_token());
                            bundle.putString("USER_ID", model.getUser_id());
                            bundle.putString("USER_NAME", model.getUser_name());
                            // ROOM_ADMIN is true only when permission equals exactly "admin"; for
                            // example, "Admin" or "user" gives false.
                            bundle.putBoolean("ROOM_ADMIN", model.getPermission().equals("admin")?true:false);

                            // createRoom fills the same bundle keys, so the room screen gets the
                            // same layout whether it was joined or created.
                            skip(MeetingRoomActivity.class, 100, bundle, SkipType.RIGHT_IN);

                        } else {
                            // Any status other than 1 shows the server's message and stays on the
                            // list.
                            toast(res.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog opened at the start of joinRoom on every outcome.
                loading.dismiss();
            }
        });
    }

    public void createRoom(String title) {

        loading.setText("创建会议...");
        loading.show();

        // Posts the creator, the account and the typed title. The reply is handled like
        // joinRoom's, so a successful create enters the new room directly.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/VideoMeetting/create_room");

        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("meeting_name", title);

        params.addQueryStringParameter("platform", "Android");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    // the response carries the room token, so it is not logged
                    LogUtils.i("房主创建房间");
                    Result<MeetingModel> res = JSON.parseObject(result, new TypeReference<Result<MeetingModel>>() {
                    });
                    if (res != null) {
                        if (res.getStatus() == 1) {

                            MeetingModel model = res.getData();
                            Bundle bundle = new Bundle();
                            bundle.putString("ARARM_ID", model.getId());
                            bundle.putString("ROOM_ID", model.getRoom_name());
                            bundle.putString("ROOM_TOKEN", model.getRoom_token());
                            bundle.putString("USER_ID", model.getUser_id());
                            bundle.putString("USER_NAME", model.getUser_name());
                            bundle.putBoolean("ROOM_ADMIN", model.getPermission().equals("admin")?true:false);

                            skip(MeetingRoomActivity.class, 100, bundle, SkipType.RIGHT_IN);

                        } else {
                            toast(res.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the other requests, errors here show the server_error text followed by
                // the exception message.
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the old schedule before starting a new one, so only one timer polls after the
        // activity resumes. This is skipped while no timer has been created yet or after
        // onDestroy.
        if (timer != null) {
            timer.cancel();
            setTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            // Polling stops while paused. The field keeps the cancelled Timer so that onResume
            // knows to restart it.
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the timer blocks any later restart. Clearing all pending messages keeps a queued
        // tick from calling initData after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
