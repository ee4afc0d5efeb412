/*
 * Shows the school's cameras as groups of channels in an expandable list and opens a player for
 * the tapped channel. initView reads the vendor setting, requests an EZVIZ access token in the
 * background, sets up the title bar, and wires the click, refresh and scroll listeners. initData
 * posts for the camera groups and rebuilds the adapter from the reply. On each click the vendor
 * decides the player: vendor "7" opens a web page player, and any other vendor opens
 * EZRealPlayActivity with device and camera info built from the tapped item.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.MonitorExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.BaseApplication;
import com.velmevo.xyaq.school.ez.ui.realplay.EZRealPlayActivity;
import com.velmevo.xyaq.school.model.MonitorNewModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CampusMonitorActivity extends BaseActivity {

    private static final String TAG = "CampusMonitorActivity";
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.listview_job)
    ExpandableListView listView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    MonitorExpandableAdapter expAdapter;
    /**
     * Holds the group list from the last successful load. The adapter and the click handler both
     * index into it by group and child position, so it is replaced together with the adapter.
     */
    List<MonitorNewModel> datas = new ArrayList<>();
    /**
     * Read in initView, so the click handler does not see a later change to the preference until
     * initView runs again.
     */
    String vender;

    /**
     * Sent to the player as the "status" extra; nothing here changes it from 1.
     */
    private int status = 1;
    /**
     * Set only when getToken succeeds; the click handler declares its own local token taken from
     * the channel item.
     */
    String token=null;
    public CampusMonitorActivity() {
        super(R.layout.activity_job_manager);

    }

    @Override
    public int getTitleName() {
        return R.string.home_monitor;
    }

    @Override
    public void initView() {
        vender = PrefsHelper.getPrefsHelper().getPref("xg_vender", "0");
        MobclickAgent.onEvent(mContext, "CampusMonitorActivity");
        // The request is asynchronous, so the list can appear and be tapped before the token
        // arrives.
        getToken();
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);

        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnRight("警报中心");
        // 警报中心: the EZVIZ motion alarms of all the school's devices (no "deviceSerial" extra).
        titleBarView.setBtnRightOnclickListener(view -> skip(AlarmMonitorActivity.class, new Bundle(), SkipType.RIGHT_IN));
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        emptyView.setEmptyTip(R.string.tv_default_monitor, 0);
        // The list shows emptyView whenever it has no adapter or the adapter has no groups,
        // including before the first load completes.
        listView.setEmptyView(emptyView);

        // Pull-to-refresh repeats the full load; initData's onFinished stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());

        listView.setOnChildClickListener((adapterView, view, groupPosition, childPosition, id) -> {


            // Example: host H, ezopen URL U and token T give
            // H/new_weixin/#/monitorPlayerCopy?url=U&accessToken=T&templete=0, with the values
            // inserted as they are. The page title is the channel name.
            if(vender.equals("7")) {
                String ysUrl=datas.get(groupPosition).getList().get(childPosition).getEzopenUrl();
                String token=datas.get(groupPosition).getList().get(childPosition).getAccessToken();
                String url=String.format("%s/new_weixin/#/monitorPlayerCopy?url=%s&accessToken=%s&templete=0",AppShareData.getHost(),ysUrl,token);
                Bundle bundle=new Bundle();
                bundle.putString("link", url);
                bundle.putString("title", datas.get(groupPosition).getList().get(childPosition).getChannelName());
                skip(WebViewVideoActivity.class, bundle, SkipType.RIGHT_IN);
            }else {
                EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                // Channels without a device serial are ignored, but the click is still reported as
                // handled by the true returned below.
                if(!TextUtil.isEmpty(datas.get(groupPosition).getList().get(childPosition).getDeviceSerial())) {
                    ezDeviceInfo.setDeviceSerial(datas.get(groupPosition).getList().get(childPosition).getDeviceSerial());
                    // The device takes the group's name, while the camera below takes the
                    // channel's name.
                    ezDeviceInfo.setDeviceName(datas.get(groupPosition).getGroup_name());
                    ezDeviceInfo.setIsEncrypt(0);
                    ezDeviceInfo.setStatus(1);

                    EZCameraInfo ezCameraInfo = new EZCameraInfo();
                    ezCameraInfo.setDeviceSerial(datas.get(groupPosition).getList().get(childPosition).getDeviceSerial());
                    ezCameraInfo.setCameraName(datas.get(groupPosition).getList().get(childPosition).getChannelName());
                    ezCameraInfo.setCameraNo(Integer.valueOf(datas.get(groupPosition).getList().get(childPosition).getChannelNo()));
                    ezCameraInfo.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel());
                    LogUtils.i("EZCameraInfo:" + JSON.toJSONString(ezCameraInfo));
                    Intent intent = new Intent(mContext, EZRealPlayActivity.class);
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", ezCameraInfo);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
                    intent.putExtra("status", status);

                    startActivityForResult(intent, 100);
                }
            }
            return true;
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt counts from the first visible row, so this index means the top row
                // only when firstVisibleItem is 0. That is the only case the test below relies on.
                View child = view.getChildAt(firstVisibleItem);
                // Refresh is allowed only when the list sits at its very top: the first row is
                // visible with its top at 0, or there is no row at all. For example, row 0 shown
                // with top -12 disables refresh, so pulling down scrolls the list instead.
                if (firstVisibleItem == 0 && (child == null || child.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Shown here and dismissed in onFinished, which the callback runs after success, error or
        // cancellation alike.
        loading.show();
        String url = AppShareData.getHost() + "/api/camera/group_list";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        // The vendor preference is read again here, so the server filters by the value stored at
        // request time.
        params.addBodyParameter("vender",PrefsHelper.getPrefsHelper().getPref("xg_vender").toString());
        params.addBodyParameter("uid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("视频监控",s);
                ResponseVO res = HttpUtils.getRes(s);
                // On status "1" the host field carries a JSON array of groups. Any other status
                // keeps the previous list and adapter.
                if (res.getStatus().equals("1")) {
                    datas= JSON.parseArray(res.getHost(),MonitorNewModel.class);
                    expAdapter = new MonitorExpandableAdapter(mContext, datas);
                    listView.setAdapter(expAdapter);
                    // A single group is expanded straight away; the null check covers a reply
                    // whose array parses to nothing.
                    if(datas != null && datas.size() == 1){
                        listView.expandGroup(0);
                    }
                } else {
                    ToastUtils.show("暂无数据");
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
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    //获取萤石云Token
    public void getToken() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/ysToken");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.i(TAG, "token response received");
                    JSONObject mJsonObject = new JSONObject(result);
                    if (mJsonObject.optString("status").equals("1")) {
                        token = mJsonObject.optString("token");
                        // The token is stored in three places: the field, the shared SDK instance,
                        // and the "xg_token_video" preference.
                        BaseApplication.getOpenSDK().setAccessToken(token);
                        PrefsHelper.getPrefsHelper().savePref("xg_token_video",token);
                    } else {
                        // getString throws if "msg" is missing, and the catch below then only
                        // prints the stack trace.
                        ToastUtils.show(mJsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.showException(ex);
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
