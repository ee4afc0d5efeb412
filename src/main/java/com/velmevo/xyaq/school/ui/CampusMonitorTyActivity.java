/*
 * Shows a grid of camera channels fetched from the server. Tapping a channel opens the video
 * player and, if the channel has no image, also fetches a snapshot. Long-pressing a channel
 * renames it. initData flattens the device list into channelData. If the list is empty on the
 * first try, a login followed by a device-info query runs on worker threads, and then initData
 * runs again. Worker threads report through MyHandler, whose message codes decide the next step.
 * The shared fields loginId, reqDevice, mDeviceNo and mChannelNo carry state between the click
 * listeners, the threads and the handler.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.TY.bean.Channels;
import com.velmevo.xyaq.school.TY.commonMessage.DeviceImageAnswer;
import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;
import com.velmevo.xyaq.school.TY.netservice.XGPClient;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.DeviceInfoModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.channelData;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 校园监控 - 天眼
 */
public class CampusMonitorTyActivity extends BaseActivity {

    /**
     * These three fields are filled by the generated ViewBinder, using these same ids.
     */
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    @Bind(R.id.base_listview)
    GridView gridView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Holds one entry per channel across all devices and backs adapterXG. It is cleared and
     * refilled in place, so the adapter keeps seeing the same list instance.
     */
    List<channelData> channelData;
    CommonAdapter<channelData> adapterXG;
    CommonAdapter<Channels> adapter;
    XGPClient xgpclient;
    MyHandler handler;
    /**
     * Stays true until a device-info query succeeds. This allows only one query when the list
     * comes back empty: the first empty result queries the device, INFO_SUCCESS sets this to
     * false, and a second empty result shows a toast instead.
     */
    private boolean requestTag = true;
    /**
     * -1 means no login has been tried yet, 0 means the login failed, and a positive value means
     * logged in. LoginThread logs in again only for -1 or 0.
     */
    private int loginId = -1;// 登陆ID
    /**
     * The click listeners set mDeviceNo and mChannelNo. RequestImageThread and updateData read
     * them afterwards.
     */
    private String mDeviceNo;
    private String mChannelNo;
    private String mChannelName;

    /**
     * Chooses what follows a login: true runs VideoInfoThread (the device-info query), false runs
     * RequestImageThread (the snapshot).
     */
    private boolean reqDevice = false;
    int index = 0;

    public CampusMonitorTyActivity() {
        super(R.layout.activity_campus_monitor);
    }

    @Override
    public int getTitleName() {
        return R.string.home_monitor;
    }

    @Override
    public void initView() {

        MobclickAgent.onEvent(mContext, "CampusMonitorTyActivity");

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);// 由左至右 设置/隐藏 左部按 中部文字 右部按钮
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        channelData = new ArrayList<>();

        handler = new MyHandler(this);

        emptyView.setEmptyTip(R.string.tv_default_monitor,0);
        // GridView shows emptyView while it has no adapter or the adapter is empty, which covers
        // the time before the first load.
        gridView.setEmptyView(emptyView);

        // One client is shared by all worker threads, and its connections are closed in onDestroy.
        xgpclient = XGPClient.getInstance(mContext);

        gridView.setOnItemClickListener((adapterView, view, position, id) -> {

            // These fields are read later by RequestImageThread and the rename, so they must be
            // set before either starts.
            mDeviceNo = channelData.get(position).getDeviceNo();
            mChannelNo = channelData.get(position).getChannelNo();

            // A channel with no IP only shows a toast. It neither fetches a snapshot nor opens the
            // player.
            if (TextUtil.isEmpty(channelData.get(position).getChannelIp())) { // 无效通道IP
                toast("无效通道");
            } else {
                // A missing image starts a login and snapshot in the background. The player below
                // opens either way, so the snapshot upload runs alongside playback.
                if (TextUtil.isEmpty(channelData.get(position).getChannelImage())) { // 无效图片
                    reqDevice = false;
                    new LoginThread().start(); // 请求设备通道图片
                }
                // 直接播放
                Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                // Each launch gets a fresh random 16-character request id.
                intent.putExtra("requstid", DataUtil.getRandomString(16));
                intent.putExtra("devicecode", mDeviceNo);
                // The channel number is sent as an Integer, not a String; for example "3" becomes
                // 3.
                intent.putExtra("channelnum", Integer.valueOf(mChannelNo));
                intent.putExtra("onlineVideo", 1);
                startActivity(intent);
            }
        });


        // 设置通道名称
        gridView.setOnItemLongClickListener((adapterView, view, position, id) -> {

            mDeviceNo = channelData.get(position).getDeviceNo();
            mChannelNo = channelData.get(position).getChannelNo();

            // The rename dialog opens only for a non-empty channel number.
            if (mChannelNo.length() > 0) {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("修改通道名称");
                dialog.setIcon(R.mipmap.ic_score);
                // show() comes before setContentView, so the custom layout set on the window
                // replaces the content the dialog installs when it is shown.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.view_dialog);
                LinearLayout layout = window.findViewById(R.id.dialog_layout);

                TextView txt_title = window.findViewById(R.id.txt_title);
                txt_title.setVisibility(View.GONE);
                EditText ed_title = window.findViewById(R.id.ed_title);
                ed_title.setText(channelData.get(position).getChannelName());
                layout.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams params = window.getAttributes();
                // getInstance is called before the static width is read, and its return value is
                // not used.
                ScreenUtil.getInstance(mContext);
                params.width = ScreenUtil.width;
                // The dialog opens with the keyboard showing. Assigning flags replaces all the
                // window's existing flags with dim-behind alone.
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);

                window.findViewById(R.id.txt_sure).setOnClickListener(sureView -> {
                    // The dialog closes whether or not the name is empty. An empty name only shows
                    // a toast and sends no request.
                    if (TextUtil.isEmpty(ed_title.getText().toString())) {
                        toast("通道名称不能为空!");
                    } else {
                        // updateData reads the new name from mChannelName rather than from a
                        // parameter, so this field must be set before the call.
                        mChannelName = ed_title.getText().toString();
                        updateData(mDeviceNo, mChannelNo, "2",null);
                    }
                    dialog.dismiss();
                });

                window.findViewById(R.id.txt_cancel).setOnClickListener(cancelView -> {
                    dialog.dismiss();
                });

            } else {
                toast("无效通道");
            }
            return true;
        });

    }

    @Override
    public void initData() {

        // The loading indicator is dismissed in onFinished, which runs after both success and
        // error.
        loading.show();

        String url = AppShareData.getHost() + "/Api/ty/newlist";
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i("天眼监控列表", result);
                ResponseVO res = HttpUtils.getRes(result);

                // The old entries are cleared before parsing, so a reload does not duplicate rows.
                // The notify keeps the grid in step even if the new status is not "1".
                if (channelData.size() > 0){
                    channelData.clear();
                    if (adapterXG != null) {
                        adapterXG.notifyDataSetChanged();
                    }
                }

                // Status "1" means the getHost field carries a JSON array of devices, each with
                // its own channel list.
                if (res.getStatus().equals("1")) {

                    List<DeviceInfoModel> deviceInfoModels = JSON.parseArray(res.getHost(), DeviceInfoModel.class);

                    // Each channel becomes a flat entry stamped with its device's number. For
                    // example, devices with 2 and 3 channels give 5 entries.
                    for (DeviceInfoModel info : deviceInfoModels) {
                        for (channelData infoData : info.getChannelData()) {
                            channelData item = new channelData();

                            item.setDeviceNo(info.getDeviceNo());

                            item.setChannelImage(infoData.getChannelImage());
                            item.setChannelIp(infoData.getChannelIp());
                            item.setChannelName(infoData.getChannelName());
                            item.setChannelNo(infoData.getChannelNo());

                            channelData.add(item);
                        }
                    }

                    // Reaching here means the devices were listed but none reported a channel.
                    if (channelData.size() == 0) { // 设备发现通道为 0
                        if (requestTag) {
                            reqDevice = true;
                            new LoginThread().start();
                        }else {
                            toast("该设备未发现摄像头通道，请联系管理员！");
                        }
                    } else {

                        // This path is reached only with a non-empty list; setAdapter creates the
                        // adapter or refreshes the existing one.
                        setAdapter();
                    }
                } else {
                    toast("未发现监控设备，请联系管理员后台添加！");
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
                loading.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 更新设备通道信息：type 为 "1" 时上传截图，否则修改通道名称。
     */
    public void updateData(String deviceNo, String channelNo, String type, Bitmap bitmap) {

        String url = AppShareData.getHost() + "/Api/ty/change";
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("DeviceNo", deviceNo);
        params.addBodyParameter("ChannelNo", channelNo);
        params.addBodyParameter("type",type);

        // For a snapshot, the bitmap is converted by CommonUtil.getImageContent and sent as the
        // "files" body field.
        if (type.equals("1")){
            params.addBodyParameter("files", CommonUtil.getImageContent(bitmap));
        }else {
            params.addBodyParameter("ChannelName",mChannelName);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i("保存", result);
                ResponseVO res = HttpUtils.getRes(result);
                // Only a successful rename reloads the list. A snapshot upload's result is just
                // logged.
                if (type.equals("2") && res.getStatus().equals("1")){
                    initData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures of both request types show the same timeout toast.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * The first call builds the adapter over the channelData list and attaches it to the grid.
     * Later calls only notify, which relies on channelData staying the same list instance.
     */
    public void setAdapter() {

        if (adapterXG == null) {
            adapterXG = new CommonAdapter<channelData>(mContext, channelData, R.layout.list_item_campus_monitor) {
                @Override
                public void convert(MyViewHolder holder, channelData bean) {

                    // An empty channel name falls back to the placeholder text, and the second
                    // line shows the channel number after its label.
                    holder.setText(R.id.tv_item_title, TextUtil.isEmptyText(bean.getChannelName(), "无效通道"))
                            .setText(R.id.tv_item_content, "通道号" + bean.getChannelNo());

                    holder.getView(R.id.tv_item_status).setVisibility(View.GONE);

                    ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);

                    // Channels without an image show the default drawable. Otherwise ImageUtils
                    // loads the stored image into the view.
                    if (TextUtil.isEmpty(bean.getChannelImage())){
                        ivImage.setImageResource(R.mipmap.safe_news_default);
                    }else {
                        ImageUtils.display(ivImage, bean.getChannelImage(),0);
                    }
                }
            };
            gridView.setAdapter(adapterXG);
        } else {
            adapterXG.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        defaultFinish(SkipType.RIGHT_OUT);
    }

    /**
     * Besides closing the client's TCP connections, this removes every queued message so none
     * reaches the handler afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        xgpclient.closeTcpClients();
        xgpclient.closeTcpClientXGs();

        if (handler!= null){
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * These values are only used as msg.what keys between the worker threads and MyHandler.
     */
    private static final int INFO_SUCCESS = 201;
    private static final int INFO_FAIL = 401;
    private static final int LOGIN_SUCCESS = 200;
    private static final int LOGIN_FAIL = 400;
    private static final int IMAGSUCCESS = 104;
    private static final int IMAGERROR = 105;

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive. handleMessage casts
     * the referent to CampusMonitorTyActivity, so the handler must be built with that activity.
     */
    public static class MyHandler extends Handler {

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            final CampusMonitorTyActivity activity = (CampusMonitorTyActivity) reference.get();

            switch (msg.what) {
                // reqDevice, set before LoginThread started, chooses the next thread after a fresh
                // login.
                case LOGIN_SUCCESS:
                    LogUtils.i("天眼", "登录成功！");
                    // 连接成功后，请求数据
                    if (activity.reqDevice) {
                        activity.new VideoInfoThread().start();
                    } else {
                        activity.new RequestImageThread().start();
                    }
                    break;
                case LOGIN_FAIL:
                    LogUtils.i("天眼", "登录失败！");
                    toast("连接失败，无法获取警报信息!");
                    activity.loading.dismiss();
                    break;
                // Clearing requestTag before the reload stops a second empty result from starting
                // another device query.
                case INFO_SUCCESS:
                    LogUtils.i("天眼", "设备信息获取成功！");
                    activity.requestTag = false;
                    activity.initData();
                    break;
                case INFO_FAIL:
                    LogUtils.i("天眼", "设备信息获取失败！");
                    toast("连接失败，未获取设备通道信息!");
                    activity.loading.dismiss();
                    break;
                // Device and channel come from the message bundle, not from the activity's fields,
                // so the upload targets the channel the snapshot was taken for even after another
                // tap.
                case IMAGSUCCESS:
                    activity.updateData(msg.getData().getString("DeviceNo"), msg.getData().getString("ChannelNo"),
                            "1",((DeviceImageAnswer) msg.obj).getBitmap());
                    LogUtils.i("天眼", "图片抓取成功！");
                    break;
                case IMAGERROR:
                    LogUtils.i("天眼", "图片抓取失败！");
                    break;

                default:
                    break;
            }
        }


    }


    /**
     * Runs the blocking device-info query off the handler's thread and reports the boolean result
     * as INFO_SUCCESS or INFO_FAIL.
     */
    public class VideoInfoThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                try {
                    boolean re = xgpclient.queryDeviceInfo();
                    if (re) {
                        handler.sendEmptyMessage(INFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Fetches a snapshot for the last tapped channel. On success it posts the answer and the
     * channel's identity as IMAGSUCCESS, otherwise IMAGERROR.
     */
    public class RequestImageThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                    // The fields are copied once at the start, so a later tap cannot change which
                    // channel is queried and which is reported.
                    String deviceNo = mDeviceNo;
                    String channelNo = mChannelNo;
                    DeviceImageAnswer re = xgpclient.queryDeviceImage(deviceNo,channelNo);
                    if (re != null) {// 截图成功后上传服务器，以后就本地获取，无需再次请求
                        Message msg = new Message();
                        msg.obj = re;
                        msg.what = IMAGSUCCESS;
                        Bundle data = new Bundle();
                        data.putString("DeviceNo", deviceNo);
                        data.putString("ChannelNo", channelNo);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(IMAGERROR);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Logs in only when loginId is -1 or 0. A result of 0 posts LOGIN_FAIL, a positive result
     * posts LOGIN_SUCCESS, and a negative result posts nothing. When already logged in, it starts
     * the follow-up thread directly, skipping the handler.
     */
    public class LoginThread extends Thread {

        @Override
        public void run() {

            super.run();
            try {
                if (loginId == -1 || loginId == 0) {
                    loginId = xgpclient.login("YOUR_USER_NAME", "YOUR_PASSWORD");
                    if (loginId == 0) {
                        handler.sendEmptyMessage(LOGIN_FAIL);
                        return;

                    } else if (loginId > 0) {
                        handler.sendEmptyMessage(LOGIN_SUCCESS);
                        return;
                    }
                } else {
                    // 连接成功后，请求数据
                    if (reqDevice) {
                        new VideoInfoThread().start();
                    } else {
                        new RequestImageThread().start();
                    }
                }
            } catch (Exception e) {
                // Any exception during login or thread start is reported as LOGIN_FAIL, which
                // dismisses the loading indicator.
                e.printStackTrace();
                handler.sendEmptyMessage(LOGIN_FAIL);
            }
        }

    }

}
