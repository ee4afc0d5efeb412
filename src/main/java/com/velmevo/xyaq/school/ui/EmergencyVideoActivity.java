/*
 * Lists the live video streams of one safety plan, reloads the list every 3 seconds while the
 * screen is shown, opens a player for a tapped stream, and lets the user start a camera stream.
 * Timer ticks post to mHandler, which calls initData on the main thread; initData fetches the list
 * and replaces data. The send button asks the server for a push URL and opens the camera streaming
 * screen with it. The timer is cancelled in onPause and re-created in onResume; onDestroy cancels
 * it and clears pending handler messages.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.StreamList;
import com.velmevo.xyaq.school.ui.qny.PLVideoTextureActivity;
import com.velmevo.xyaq.school.ui.qny.StreamingByCameraActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EmergencyVideoActivity extends BaseActivity {
    /**
     * Intent extra key for the plan id, which both requests send as safeplan_id.
     */
    public static final String EME_ID = "plan_id";

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * Shares the data list, so each change to data is followed by notifyDataSetChanged.
     */
    private CommonAdapter<StreamList> adapter;

    AlivcLivePushConfig mAlivcLivePushConfig;

    /**
     * Stays "-1" until initView replaces it with the intent extra.
     */
    private String safeplan_id = "-1";
    private String push_url;

    Timer timer;
    /**
     * Created with the activity, so it handles messages on the main thread; any message, whatever
     * its code, triggers a reload.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };

    @Override
    public int getTitleName() {
        return R.string.title_eme_video;
    }

    public EmergencyVideoActivity() {
        super(R.layout.activity_emergency_video);
    }

    @Override
    public void initView() {
        safeplan_id = getIntent().getExtras().getString(EME_ID);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Pull-to-refresh runs the same fetch, and onFinished stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

        // data is declared further down but is filled in as the object is constructed, so it is
        // non-null here.
        adapter = new CommonAdapter<StreamList>(mContext, data, R.layout.list_item_text) {
            @Override
            public void convert(MyViewHolder helper, StreamList item) {
                helper.setText(R.id.tv_title, item.getTitle());

            }
        };
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // Passes the RTMP pull URL as "url", the other pull URL as "pull_url" and the title as
            // "name", with request code 200.
            bundle.putString("url", data.get(position).getPull_url_rtmp());
            bundle.putString("pull_url", data.get(position).getPull_url());
            bundle.putString("name", data.get(position).getTitle());
            skip(PLVideoTextureActivity.class, 200, bundle, SkipType.RIGHT_IN);
        });
        setTimer();
    }

    /**
     * 每3秒刷新一次直播列表
     */

    public void setTimer() {
        // A new Timer is made each time because a cancelled java.util.Timer cannot schedule tasks
        // again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so it only posts a message and leaves
                // view work to the handler.
                mHandler.sendEmptyMessage(200);
            }
        }, 3000, 3000);
    }

    /**
     * 只要Activity是显示状态，就开始计时
     */

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only a timer that setTimer already created; cancelling first keeps at most one
        // timer running.
        if (timer != null) {
            timer.cancel();
            setTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a queued tick from calling initData after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private List<StreamList> data = new ArrayList<>();

    @Override
    public void initData() {

        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/liveQiniu/live_list");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("safeplan_id", safeplan_id);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i("直播", result);
                ResponseVO res = HttpUtils.getRes(result);
                // The list is cleared before the status check, so any status other than "1" leaves
                // the screen empty.
                data.clear();
                if (res.getStatus().equals("1")) {
                    // The host field holds a JSON object with btn_status and stream_list;
                    // btn_status "1" shows the send button, anything else hides it.
                    JSONObject obj = JSON.parseObject(res.getHost());
                    if (obj.getString("btn_status").equals("1")) {
                        btnSend.setVisibility(View.VISIBLE);
                    } else {
                        btnSend.setVisibility(View.GONE);
                    }

                    List<StreamList> temp = JSON.parseArray(obj.getString("stream_list"), StreamList.class);
                    data.addAll(temp);
                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error, data is left as it was, so the previous list stays on
                // screen.
                toast(R.string.server_error);
                LogUtils.i("直播", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the refresh spinner always stops.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.btn_send})
    public void btnOnClick(View v) {
        // btn_send is the only id bound to this method.
        switch (v.getId()) {
            case R.id.btn_send:
                RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/liveQiniu/push_live");
                params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
                params.addQueryStringParameter("user_id", AppShareData.getUserId());
                params.addQueryStringParameter("safeplan_id", safeplan_id);
                x.http().get(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("直播", result);
                        ResponseVO res = HttpUtils.getRes(result);
                        // Status "1" yields push_url, which the camera screen receives as
                        // "publishURLFromServer"; otherwise the server's message is shown.
                        if (res.getStatus().equals("1")) {
                            JSONObject obj = JSON.parseObject(res.getHost());
                            push_url = obj.getString("push_url");

                            Bundle bundle = new Bundle();
                            bundle.putString("publishURLFromServer", push_url);
                            // This is started with startActivity, not for a result, so returning
                            // from it does not reach onActivityResult.
                            Intent intent = new Intent(EmergencyVideoActivity.this, StreamingByCameraActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            toast("未正常开启直播:" + res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast(R.string.server_error);
                        LogUtils.i("error", ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a player returns RESULT_OK, the list reloads one second later on the main thread.
        if (resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1000);
        }
    }

    private boolean mAsyncValue = true;
    private boolean mAudioOnlyPush = false;
    private boolean mVideoOnlyPush = false;

    private AlivcPreviewOrientationEnum mOrientationEnum =
            AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;

    private int mCameraId = 0;
    private boolean isFlash = false;

    private String mAuthTimeStr = "";
    private String mPrivacyKeyStr = "";
    private boolean mMixStream = false;
}
