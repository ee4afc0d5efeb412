/*
 * Shows a filterable, paged list of camera alarms and opens recorded video for a tapped alarm.
 * initData fetches the devices and their camera channels into mListDevice, mAll and mListIP.
 * getList then queries alarms using the chosen device, time range, alarm type and channel, and
 * writes each page into data behind one shared adapter. The filter panel, bottom pick lists and
 * time selectors only change that shared filter state; reset, confirm, pull-to-refresh and
 * load-more all lead back to getList. Tapping an alarm either starts PlayVideoActivity3 from a
 * stored plan or runs LoginThread, whose results pass through handler to QueryVideoPlan or
 * VideoInfoThread and on to saveVideoPlan and the player.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.TY.commonMessage.VideoPlanAnswer;
import com.velmevo.xyaq.school.TY.netservice.XGPClient;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmListModel;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.DeviceInfoModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.channelData;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.JustifyTextView;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlarmVideoActivity extends BaseActivity {
    /**
     * Request code for the player started from handler; onActivityResult checks it together with
     * RESULT_OK before resetting page.
     */
    private static final int TAG1 = 1001;//用于返回的结果
    CommonAdapter<BaseItem> adapter;//弹框列表adapter实例
    CommonAdapter<AlarmListModel> adapterinfo;//数据列表adapter实例
    @Bind(R.id.linear_layout)
    LinearLayout nLinearLayout;//条件集合
    @Bind(R.id.et_start_time)
    TextView nStartTime;//开始时间
    @Bind(R.id.et_end_time)
    TextView nEndTime;//结束时间
    @Bind(R.id.et_type)
    TextView nType;//警报类型
    @Bind(R.id.et_device)
    TextView nDevice;//监控设备
    @Bind(R.id.et_address)
    TextView nAddress;//通道
    @Bind(R.id.btn_reset)
    Button nReset;//重置按钮

    /**
     * The layout passed to BaseActivity must contain every id the ViewBinder looks up, because
     * each of those lookups is required.
     */
    public AlarmVideoActivity() {
        super(R.layout.activity_alarm_video);
    }

    @Override
    public int getTitleName() {
        // Read again by initView to set the title bar text.
        return R.string.title_video_alarm;
    }

    @Bind(R.id.btn_confirm)
    Button nConfirm;//查询按钮
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    MyListView mListView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;//下拉刷新
    @Bind(R.id.loading_view)
    LoadingView loadingView;//加载界面
    @Bind(R.id.empty_view)
    EmptyView emptyView;//空数据
    @Bind(R.id.tv1)
    JustifyTextView tv1;
    @Bind(R.id.tv2)
    JustifyTextView tv2;
    @Bind(R.id.tv3)
    JustifyTextView tv3;
    @Bind(R.id.tv4)
    JustifyTextView tv4;
    @Bind(R.id.tv5)
    JustifyTextView tv5;
    /**
     * -2 means nothing chosen yet, and the confirm button refuses to query while either id is -2.
     * -1 means all and makes getList leave out the matching query parameter.
     */
    private String mTypeId = "-2", mIpId = "-2";
    /**
     * initView inserts a 全部 entry with id -1 at index 0 of this list and selects it.
     */
    List<BaseItem> mListType = CommonUtil.getAlarmType();//全部警报类型
    List<BaseItem> mListDevice = new ArrayList<>();//所有设备
    /**
     * One inner list per device, in the order of mListDevice without its leading 全部 entry, so
     * device row i maps to mAll.get(i - 1).
     */
    List<List<channelData>> mAll = new ArrayList<>();//所有设备下的所有摄像头通道
    /**
     * Each rebuild of this list puts a 全部 item with id and deviceno -1 at index 0. The alarm
     * adapter matches channel number and device number against these items to name a row.
     */
    List<BaseItem> mListIP = new ArrayList<>();//选择设备下的所有摄像头
    /**
     * True while the filter panel nLinearLayout is open; a tap on the list then closes the panel
     * instead of opening video.
     */
    boolean isShow = false;
    private String mEndTime, mStartTime;//查询时间
    /**
     * Title of the chosen device row. When it equals ALL, getList sends every device number joined
     * by commas instead of one number.
     */
    private String deviceCode = ALL;
    /**
     * Stays empty until the confirm button builds "start to end"; reset clears it again, so a
     * query after reset sends an empty AlarmTime.
     */
    String mAlarmTime = "";//时间范围
    /**
     * page is the next page to request, where 1 means replace the list. mTag picks what
     * LOGIN_SUCCESS starts: 1 the video plan query, anything else the device info query. loginId
     * caches the result of xgpclient.login, with -1 before any attempt.
     */
    int page = 1, mTag = 0, loginId = -1;
    private static final String ALL = "全部";
    /**
     * While true, an initData response with no devices starts LoginThread. INFO_SUCCESS sets it
     * false before calling initData again, and nothing sets it back, so after that an empty
     * response only shows a toast.
     */
    private boolean requestTag = true;

    @Override
    public void initView() {
        // tv1 is the argument to every call, its own included, so all five labels are set from the
        // same reference view.
        tv1.setTitleWidth(tv1);
        tv2.setTitleWidth(tv1);
        tv3.setTitleWidth(tv1);
        tv4.setTitleWidth(tv1);
        tv5.setTitleWidth(tv1);
        //初始化title
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight(R.mipmap.icon_more, TitleBarView.Orientation.RIGHT);
        mTitleBarView.setTitleText(this.getTitleName());
        // Single client shared by the login, device info and video plan threads; the title bar's
        // back button and onDestroy both close its TCP connections.
        xgpclient = XGPClient.getInstance(this);
        // These register the activity's onClick. The two time fields get their own listeners
        // further down, which replace these, so only type, device and address reach onClick.
        nStartTime.setOnClickListener(this);
        nEndTime.setOnClickListener(this);
        nType.setOnClickListener(this);
        nDevice.setOnClickListener(this);
        nAddress.setOnClickListener(this);
        // The menu is built here once; the title bar's right button still checks pwBar for null
        // before showing it.
        initPWMore();
        // The default range runs from midnight today to the current minute, using the ymd pattern
        // plus " 00:00" for the start and the ymdhm pattern for the end.
        mStartTime = DateUtils.getToDate(DateFormatEnum.ymd.getType()) + " 00:00";
        mEndTime = DateUtils.getToDate(DateFormatEnum.ymdhm.getType());
        nStartTime.setText(mStartTime);
        nEndTime.setText(mEndTime);

        emptyView.setEmptyTip(R.string.tv_default_alarm, 0);
        setLayoutParams(loadingView, emptyView);//动态设置空视图与加载视图大小
        // The list shows emptyView whenever it has no rows, including before any adapter is set.
        mListView.setEmptyView(emptyView);

        // The 全部 entry with id -1 goes to index 0 and is selected, so getList sends no AlarmType
        // until another type is picked.
        BaseItem value1 = new BaseItem();
        value1.setId("-1");
        value1.setTitle("全部");
        mListType.add(0, value1);

        mTypeId = mListType.get(0).getId();
        nType.setText(mListType.get(0).getTitle());
        //下拉刷新与上拉加载
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    // Refresh restarts at page 1 so that getList's response replaces data instead
                    // of appending to it.
                    page = 1;
                    if (mListDevice.size() == 0) {
                        initData();
                    } else {
                        getList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    // page is raised before the request. If the request fails, getList's onError
                    // steps it back so the same page is asked for again.
                    page++;
                    // With no devices yet, load-more calls initData with page already raised;
                    // initData's onFinished then ends the load-more gesture because page is not 1.
                    if (mListDevice.size() == 0) {
                        initData();
                    } else {
                        getList();
                    }
                }, 500);
            }
        });
        // Reset only rebuilds the filters once devices and channels exist; either way it closes
        // the filter panel and clears isShow.
        nReset.setOnClickListener((View view) -> {
            try {
                if (mAll.size() > 0) {
                    // Clears the time filter, so the next getList sends an empty AlarmTime rather
                    // than the start and end fields shown on screen.
                    mAlarmTime = "";
                    page = 1;
                    mListIP.clear();
                    // Flattens the channels of every device, matching the 全部 device choice
                    // restored just below.
                    List<channelData> tempChannel = new ArrayList<>();
                    for (int i = 0; i < mAll.size(); i++) {
                        tempChannel.addAll(mAll.get(i));
                    }
                    // initData always puts its 全部 item at index 0 of mListDevice before filling
                    // mAll, so this sets deviceCode back to ALL.
                    deviceCode = mListDevice.get(0).getTitle();
                    nDevice.setText(deviceCode);
                    for (channelData channelItem : tempChannel) {
                        BaseItem item = new BaseItem();
                        item.setId(channelItem.getChannelNo());
                        // A blank channel name is shown as 无效通道, and a missing device number falls
                        // back to -1 through TextUtil.
                        item.setTitle(channelItem.getChannelName().length() > 0 ? channelItem.getChannelName() : "无效通道");
                        item.setDeviceno(TextUtil.isEmptyText(channelItem.getDeviceNo(), "-1"));
                        mListIP.add(item);
                    }
                    BaseItem item = new BaseItem();
                    item.setId("-1");
                    item.setTitle("全部");
                    item.setDeviceno("-1");
                    // The 全部 channel is inserted after the loop at index 0, so the selection below
                    // picks all channels.
                    mListIP.add(0, item);
                    mTypeId = mListType.get(0).getId();
                    nType.setText(mListType.get(0).getTitle());
                    mIpId = mListIP.get(0).getId();
                    nAddress.setText(mListIP.get(0).getTitle());
                    // Reset queries again at once, with page 1 and the cleared filters.
                    getList();
                }
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                // Any exception during reset is only logged; the panel is not closed in that case
                // because the two lines above are skipped.
                LogUtils.e("重置失败", e.toString());
            }
        });
        // These replace the onClick registration made above. The selectors are created just below,
        // before any tap can run these lambdas.
        nStartTime.setOnClickListener(view -> timeSelector1.show());

        nEndTime.setOnClickListener(view -> timeSelector2.show());
        // A start pick is taken as given; only the end selector compares the pair. Both selectors
        // allow the same fixed range.
        timeSelector1 = new TimeSelector(this, time -> {
            mStartTime = time;
            nStartTime.setText(time);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector2 = new TimeSelector(this, time -> {
            // The end time and label only change when compare_date accepts the pair; otherwise a
            // toast is shown.
            if (DateUtils.compare_date(mStartTime, time)) {
                mEndTime = time;
                nEndTime.setText(time);
            } else {
                toast("结束时间不能小于开始时间！");
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        // Checks run in order: both time fields non-empty, then a type chosen, then a channel
        // chosen, where an id of -2 means not chosen.
        nConfirm.setOnClickListener((View view) -> {
            String starttime = nStartTime.getText().toString();
            String endtime = nEndTime.getText().toString();
            if (starttime.length() == 0 || endtime.length() == 0) {
                toast("请选择查询时间范围");
            } else if (mTypeId.equals("-2")) {
                toast("请选择查看的警报类型");
            } else if (mIpId.equals("-2")) {
                toast("请选择查看的警报通道");
            } else {
                // Built from the stored fields, not the text views; for example a start of A and
                // an end of B send "A to B".
                mAlarmTime = mStartTime + " to " + mEndTime;
                page = 1;
                getList();
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            }
        });
        // While the filter panel is open, a row tap only closes it; otherwise the tap opens video
        // for that row.
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (isShow) {
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            } else {
                // Position i indexes data directly, the same list the alarm adapter displays.
                AlarmListModel model = data.get(i);
                mAlarmId = model.getAlarmId();
                channelnum = model.getChannelNo();
                // All three plan lengths must be non-empty to play from the stored plan; otherwise
                // the plan is fetched from the video service through LoginThread.
                if (model.getTotalLength().length() != 0 && model.getFixLength().length() != 0 && model.getPartCount().length() != 0) {
                    mTag = 0;
                    // With no videoData the player gets the plan numbers and mode 2; with
                    // videoData it gets that string and mode 3 instead.
                    if (model.getVideoData().length() == 0) {
                        LogUtils.i("video", "根据计划请求天眼录像数据" + Integer.valueOf(model.getTotalLength()) + "\n" + Integer.valueOf(model.getFixLength()) + "\n" + Integer.valueOf(model.getPartCount()));
                        Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("channelnum", channelnum);
                        bundle.putString("alarmid", mAlarmId);
                        bundle.putInt("totallength", Integer.valueOf(model.getTotalLength()));
                        bundle.putInt("fixlength", Integer.valueOf(model.getFixLength()));
                        bundle.putInt("partcount", Integer.valueOf(model.getPartCount()));
                        bundle.putInt("onlineVideo", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                        bundle.putString("videodata", model.getVideoData());
                        bundle.putString("channelnum", channelnum);
                        bundle.putInt("onlineVideo", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    LogUtils.i("video", "请求天眼录像数据");
                    // mTag 1 makes LOGIN_SUCCESS start QueryVideoPlan, and index restarts at 0 so
                    // the handler's retry count begins fresh for this alarm.
                    mTag = 1;
                    index = 0;
                    // LoginThread reuses the cached login whenever loginId is neither -1 nor 0.
                    new LoginThread().start();
                }
            }
        });
        // 标题栏左侧返回按钮点击监听
        mTitleBarView.setBtnLeftOnclickListener((View v) -> {
            // onDestroy closes the TCP clients again when the activity is torn down.
            defaultFinish(SkipType.RIGHT_OUT);
            xgpclient.closeTcpClients();
        });
        //标题栏右侧更多按钮点击监听
        mTitleBarView.setBtnRightOnclickListener((View v) -> {
            if (pwBar != null) {
                // Dims the window to 60% while the menu shows; pwBar's dismiss listener restores
                // full opacity.
                Util.backgroundAlpha(AlarmVideoActivity.this, 0.6f);//设置透明度
                pwBar.showAsDropDown(v);
            }
        });
    }

    /**
     * Fetches the enterprise's devices with their channels, rebuilds mListDevice, mAll and
     * mListIP, and then loads alarms through getList. With no devices it may go through
     * LoginThread first.
     */
    @Override
    public void initData() {
        String url = AppShareData.getHost() + "/Api/ty/newlist";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("天眼监控列表", s);
                ResponseVO res = HttpUtils.getRes(s);
                // A status of "1" means success; res.getHost() then holds the JSON array of
                // devices.
                if (res.getStatus().equals("1")) {
                    // All three lists are cleared together so mAll stays aligned with mListDevice
                    // after its 全部 entry.
                    mListDevice.clear();
                    mAll.clear();
                    mListIP.clear();
                    List<DeviceInfoModel> data = JSON.parseArray(res.getHost(), DeviceInfoModel.class);
                    BaseItem item0 = new BaseItem();
                    item0.setId("-1");
                    item0.setTitle(ALL);
                    mListDevice.add(0, item0);
                    for (int i = 0; i < data.size(); i++) {
                        DeviceInfoModel info = data.get(i);
                        BaseItem item = new BaseItem();
                        // The item id is the device's index as text, but a pick in init uses the
                        // row position, not this id.
                        item.setId("" + i);
                        item.setTitle(info.getDeviceNo());
                        mListDevice.add(item);
                        List<channelData> temp = new ArrayList<>();
                        // Each channel is copied and stamped with its device number, which the
                        // alarm adapter uses to tell equal channel numbers on different devices
                        // apart.
                        for (channelData channel : info.getChannelData()) {
                            channelData ch = new channelData();
                            ch.setDeviceNo(info.getDeviceNo());
                            ch.setChannelImage(channel.getChannelImage());
                            ch.setChannelIp(channel.getChannelIp());
                            ch.setChannelName(channel.getChannelName());
                            ch.setChannelNo(channel.getChannelNo());
                            temp.add(ch);
                        }
                        mAll.add(temp);
                    }
                    // This counts devices, not channels: one device with no channels still takes
                    // this branch and leaves only the 全部 channel.
                    if (mAll.size() > 0) {
                        List<channelData> tempChannel = new ArrayList<>();
                        for (int i = 0; i < mAll.size(); i++) {
                            tempChannel.addAll(mAll.get(i));
                        }
                        deviceCode = mListDevice.get(0).getTitle();
                        nDevice.setText(deviceCode);
                        for (channelData channelItem : tempChannel) {
                            BaseItem item = new BaseItem();
                            item.setId(channelItem.getChannelNo());
                            item.setTitle(channelItem.getChannelName().length() > 0 ? channelItem.getChannelName() : "无效通道");
                            item.setDeviceno(TextUtil.isEmptyText(channelItem.getDeviceNo(), "-1"));
                            mListIP.add(item);
                        }
                        BaseItem item = new BaseItem();
                        item.setId("-1");
                        item.setTitle(ALL);
                        item.setDeviceno("-1");
                        mListIP.add(0, item);
                        // The 全部 channel with id -1 is selected, so getList sends no ChannelNo.
                        mIpId = mListIP.get(0).getId();
                        nAddress.setText(ALL);
                        // getList uses whatever page is current; a refresh has already set it to
                        // 1.
                        getList();
                    } else if (requestTag) {
                        //测试请求流天眼测试帐号
                        new LoginThread().start();
                    } else {
                        toast("该设备未发现摄像头通道，请联系管理员！");
                    }
                } else {
                    // A status other than "1" hides the loading view here; on success that is left
                    // to getList.
                    loadingView.hideLoading();
                    toast("未发现监控设备，请联系管理员后台添加！");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("Info[]=", throwable.toString());
                // Only a toast; onFinished still ends the pull gesture.
                toast(R.string.server_error);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The gesture to end is chosen from page, so a load-more that fell back to
                // initData ends as a load-more.
                if (page == 1) {
                    layout.refreshFinish(0);
                } else {
                    layout.loadmoreFinish(0);
                }
            }
        });
    }

    /**
     * @description：更多菜单栏
     */
    PopupWindow pwBar;

    /**
     * Builds the title bar's drop-down menu once. The first item toggles the filter panel with a
     * fade and slide, and the other two open other screens.
     */
    public void initPWMore() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_video, null);
        LinearLayout layout1 = view.findViewById(R.id.layout_1);
        LinearLayout layout2 = view.findViewById(R.id.layout_2);
        LinearLayout layout3 = view.findViewById(R.id.layout_3);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is open it closes with a slide down by its own height; the menu
                // stays up in this branch.
                if (isShow) {
                    isShow = false;
                    AnimationSet set1 = new AnimationSet(true);
                    Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                    animation1.setDuration(50);
                    set1.addAnimation(animation1);
                    Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1f);
                    animation2.setDuration(100);
                    set1.addAnimation(animation2);
                    // The 0.5 delay starts each child half an animation length after the one
                    // before, staggering the rows of the panel.
                    LayoutAnimationController controller1 = new LayoutAnimationController(set1, 0.5f);
                    nLinearLayout.setLayoutAnimation(controller1);
                    nLinearLayout.setVisibility(View.GONE);
                } else {
                    AnimationSet set1 = new AnimationSet(true);
                    Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
                    animation1.setDuration(50);
                    set1.addAnimation(animation1);
                    // Opening slides each row down from one own height above (fromY -1) into place
                    // while fading in over 50 ms.
                    Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, -1f,
                            Animation.RELATIVE_TO_SELF, 0f);
                    animation2.setDuration(100);
                    set1.addAnimation(animation2);
                    LayoutAnimationController controller1 = new LayoutAnimationController(set1, 0.5f);
                    nLinearLayout.setLayoutAnimation(controller1);
                    nLinearLayout.setVisibility(View.VISIBLE);
                    isShow = true;
                    // Only the opening path sets isShow and dismisses the menu.
                    pwBar.dismiss();
                }
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both of these items leave the menu showing and move to another screen.
                skip(CampusBroadcast2Activity.class, SkipType.RIGHT_IN);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                skip(EmergencyActivity.class, SkipType.RIGHT_IN);
            }
        });
        // Focus on the content view lets the key listener below receive the Back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        pwBar = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwBar.setFocusable(true);//获取焦点
        pwBar.setOutsideTouchable(false);
        pwBar.update();//刷新状态
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00);
        pwBar.setBackgroundDrawable(dw);//设置弹出窗体的背景
        pwBar.setAnimationStyle(R.style.pullup_top_int);
        pwBar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.6 dim applied when the menu was shown.
                Util.backgroundAlpha(AlarmVideoActivity.this, 1.0f);
            }
        });
        //添加键盘监听事件
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes the menu and is consumed; any other key passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pwBar.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Plan values from the last successful VIDEOPLANSUCCESS; saveVideoPlan posts them and the
     * player receives them in its bundle.
     */
    private int totalLen = 0;
    private int fixLen = 0;
    private int partCnt = 0;
    /**
     * Alarm being opened, set by each row tap and read by QueryVideoPlan and saveVideoPlan.
     */
    String mAlarmId;

    /**
     * Counts QueryVideoPlan runs for the last tapped alarm. The handler stops retrying once
     * it reaches 3.
     */
    int index = 0;
    /**
     * Set in onDestroy; a QueryVideoPlan started afterwards still raises index but skips the
     * network call.
     */
    boolean stopThread = false;

    // 获取警报列表数据
    public void getList() {
        // Page 1 shows the loading view, and this request's onFinished hides it again.
        if (page == 1) {
            loadingView.showLoading();
        }
        // Builds DeviceNo: the chosen device, or for ALL every device title after index 0 joined
        // by commas, for example devices A and B give "A,B". With no devices the value is empty.
        String temp = deviceCode;
        if (deviceCode.equals(ALL)) {
            StringBuffer sb = new StringBuffer();
            boolean isfirst = true;
            // Starts at 1 to skip the 全部 entry at index 0.
            for (int i = 1; i < mListDevice.size(); i++) {
                if (isfirst) {
                    sb.append(mListDevice.get(i).getTitle());
                    isfirst = false;
                } else {
                    sb.append(",");
                    sb.append(mListDevice.get(i).getTitle());
                }
            }
            temp = sb.toString();
        }
        String url = AppShareData.getHost() + "/Api/ty/index";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("DeviceNo", temp);
        params.addQueryStringParameter("AlarmTime", mAlarmTime);
        // An id of -1 means all and leaves the filter out of the query.
        if (!mTypeId.equals("-1"))
            params.addQueryStringParameter("AlarmType", "" + mTypeId);
        if (!mIpId.equals("-1")) {
            params.addQueryStringParameter("ChannelNo", "" + mIpId);
        }
        params.addQueryStringParameter("page", "" + page);
        // The page this request was made for, captured because page may change before the callback
        // runs.
        final int requestPage = page;
        LogUtils.i("警报列表", url + "?DeviceNo=" + temp + "&AlarmTime=" + mAlarmTime + "&AlarmType=" + mTypeId + "&ChannelNo=" + mIpId + "&page=1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("警报列表", s);
                ResponseVO res = HttpUtils.getRes(s);
                // A response for page 1 clears data before the status is checked, so a failed
                // first page shows an empty list once the adapter is notified.
                if (page == 1)
                    data.clear();
                if (res.getStatus().equals("1")) {
                    List<AlarmListModel> datatemp = JSON.parseArray(res.getHost(), AlarmListModel.class);
                    data.addAll(datatemp);
                    // The adapter is created on the first successful response with data passed to
                    // it; later responses change that same list and call notifyDataSetChanged.
                    if (adapterinfo == null) {
                        adapterinfo = new CommonAdapter<AlarmListModel>(mContext, data, R.layout.list_item_device) {
                            @Override
                            public void convert(MyViewHolder holder, AlarmListModel model) {
                                // The row name falls back to 通道 unless mListIP holds an item with
                                // both the same channel number and the same device number.
                                String channelName = "通道";
                                for (BaseItem item : mListIP) {
                                    if (item.getId().equals(model.getChannelNo()) && item.getDeviceno().equals(model.getDeviceNo())) {
                                        channelName = item.getTitle();
                                        break;
                                    }
                                }
                                holder.setText(R.id.tv_address, channelName)
                                        .setText(R.id.tv_type, "类型:" + model.getAlarmType())
                                        .setText(R.id.tv_time, "时间：" + model.getAlarmTime());
                                ImageView iv = (ImageView) holder.getView(R.id.iv_video);
                                // Rows without an image show the default picture instead.
                                if (!TextUtil.isEmpty(model.getAlarmImage())) {
                                    ImageUtils.display(iv, model.getAlarmImage(),0);
                                } else {
                                    iv.setImageResource(R.mipmap.safe_news_default);
                                }
                            }
                        };
                        mListView.setAdapter(adapterinfo);
                    } else {
                        adapterinfo.notifyDataSetChanged();
                    }
                } else {
                    // Any other status only notifies the adapter, which then shows whatever data
                    // holds.
                    LogUtils.i("警报类型", res.getMsg());
                    if (adapterinfo != null) {
                        adapterinfo.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are only logged and a failed later page is asked for again next time;
                // onFinished still ends the gesture and hides the loading view.
                LogUtils.i("Info[]=", throwable.toString());
                // For example, load-more raises page to 3, the request fails, and page returns to
                // 2 so the next load-more asks for 3 again; if a refresh has already reset page,
                // it is left alone.
                if (requestPage > 1 && page == requestPage) page = requestPage - 1;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Decides by requestPage, so the gesture that started this request is the one that
                // ends.
                if (requestPage == 1) {
                    layout.refreshFinish(0);
                    loadingView.hideLoading();
                } else {
                    layout.loadmoreFinish(0);
                }
            }
        });
    }

    /************************************* 保存视频播放计划 ****************************************/
    public void saveVideoPlan() {
        // Posts the plan values from the last successful plan query against mAlarmId; the response
        // is only logged and nothing waits on it.
        String url = AppShareData.getHost() + "/Api/ty/length";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("AlarmId", mAlarmId);
        params.addBodyParameter("totalLength", "" + totalLen);
        params.addBodyParameter("fixLength", "" + fixLen);
        params.addBodyParameter("partCount", "" + partCnt);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("保存录像计划", s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //================================= 弹框业务代码 ================================
    private TimeSelector timeSelector1, timeSelector2;

    @Override
    public void onClick(View view) {
        // Only the type, device and address fields reach here; each opens the bottom pick list
        // with tag 1, 2 or 3.
        switch (view.getId()) {
            case R.id.et_type:
                init(mListType, 1, "选择警报类型");
                break;
            case R.id.et_device:
                try {
                    init(mListDevice, 2, "选择监控设备");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.et_address:
                try {
                    init(mListIP, 3, "选择警报发生地点");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Recreated on every init call; the item listener dismisses whichever popup is current.
     */
    PopupWindow pw = null;

    /**
     * Builds and shows a bottom list of mClass; a pick updates the filter chosen by tag: 1 type, 2
     * device, anything else channel.
     */
    public void init(List<BaseItem> mClass, int tag, String tx) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        title.setText(tx);
        adapter = new CommonAdapter<BaseItem>(mContext, mClass, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem item) {
                holder.setText(R.id.tv_item_title, item.getTitle());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((AdapterView<?> adapterView, View itemView, int i, long l) -> {
            String mText = mClass.get(i).getTitle();
            if (tag == 1) {
                nType.setText(mText);//类型
                mTypeId = mClass.get(i).getId();
            } else if (tag == 2) {
                List<channelData> tempChannel = new ArrayList<>();
                deviceCode = mText;
                nDevice.setText(mText);
                mListIP.clear();
                if (deviceCode.equals(ALL)) {
                    for (int k = 0; k < mAll.size(); k++) {
                        tempChannel.addAll(mAll.get(k));
                    }
                } else {
                    // Row i maps to mAll.get(i - 1) because row 0 is 全部; for example tapping the
                    // third row, i = 2, loads the second device's channels.
                    tempChannel.addAll(mAll.get(i - 1));
                }
                for (channelData channelItem : tempChannel) {
                    BaseItem item = new BaseItem();
                    item.setId(channelItem.getChannelNo());
                    item.setTitle(TextUtil.isEmptyText(channelItem.getChannelName(), "无效通道"));
                    item.setDeviceno(TextUtil.isEmptyText(channelItem.getDeviceNo(), "-1"));
                    mListIP.add(item);
                }
                BaseItem item = new BaseItem();
                item.setId("-1");
                item.setTitle(ALL);
                item.setDeviceno("-1");
                mListIP.add(0, item);
                nAddress.setText(ALL);
                // -1 matches the 全部 item just inserted at index 0.
                mIpId = "-1";
            } else {
                nAddress.setText(mText);
                // mIpId holds only the channel number; the device is taken from deviceCode.
                mIpId = mClass.get(i).getId();
            }
            pw.dismiss();
        });
        // Full width and 300 dp high, shown at the bottom of R.id.main below.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);//获取焦点
        pw.setOutsideTouchable(true);//设置允许在外点击消失
        pw.update();//刷新状态
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00);
        pw.setBackgroundDrawable(dw);//设置弹出窗体的背景
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the window to 50% until the dismiss listener restores it.
        Util.backgroundAlpha(AlarmVideoActivity.this, 0.5f);//设置透明度
        //设置菜单显示的位置
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        //监听关闭事件
        pw.setOnDismissListener(() -> Util.backgroundAlpha(AlarmVideoActivity.this, 1.0f));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the player started with TAG1 resets page; the list is not
        // reloaded here.
        if (requestCode == TAG1 && resultCode == RESULT_OK) {
            page = 1;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops later QueryVideoPlan calls, closes the client and drops queued handler messages
        // before the activity goes away.
        stopThread = true;
        xgpclient.closeTcpClients();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private XGPClient xgpclient;
    /**
     * what codes that the worker threads below post to handler.
     */
    private final static int LOGIN_SUCCESS = 200;
    private final static int LOGIN_FAIL = 400;
    private final static int INFO_SUCCESS = 201;
    private final static int INFO_FAIL = 401;
    private final static int VIDEODATASUCCESS = 202;
    private final static int VIDEODATAERROR = 402;
    private final static int VIDEOPLANSUCCESS = 102;
    private final static int VIDEOPLANERROR = 103;

    /**
     * Created without a Looper argument during construction, so it handles messages on the main
     * thread, where toasts and view changes are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    LogUtils.i("天眼", "登录成功！");
                    // mTag chooses the follow-up: 1 fetches the video plan for the tapped alarm,
                    // anything else fetches device info.
                    if (mTag == 1) {
                        new QueryVideoPlan().start();
                    } else {
                        new VideoInfoThread().start();
                    }
                    break;
                case INFO_SUCCESS:
                    LogUtils.i("天眼", "设备信息获取成功！");
                    toast("设备获取成功,请重试...");
                    // Clearing requestTag stops initData from starting LoginThread again if no
                    // devices come back.
                    requestTag = false;
                    initData();
                    break;
                case INFO_FAIL:
                    LogUtils.i("天眼", "设备信息获取失败！");
                    toast("连接失败，无法获取设备信息!");
                    break;
                case LOGIN_FAIL:
                    LogUtils.i("天眼", "登录失败！");
                    toast("连接失败，无法获取警报信息!");
                    loadingView.hideLoading();
                    break;
                case VIDEOPLANSUCCESS: {
                    LogUtils.i(TAG, "query VideoPlan success.");
                    final VideoPlanAnswer vpa = (VideoPlanAnswer) msg.obj;
                    // An empty errorInfo means the plan was returned; totalLen must also be
                    // positive to play.
                    if (TextUtil.isEmpty(vpa.getErrorInfo())) {
                        totalLen = vpa.getTotalLength();
                        fixLen = vpa.getFixLength();
                        partCnt = vpa.getPartCount();
                        if (totalLen > 0) {
                            // The plan is saved and the player started together;
                            // startActivityForResult with TAG1 lets onActivityResult reset page on
                            // return.
                            saveVideoPlan();
                            Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("channelnum", channelnum);
                            bundle.putString("alarmid", mAlarmId);
                            bundle.putInt("totallength", totalLen);
                            bundle.putInt("fixlength", fixLen);
                            bundle.putInt("partcount", partCnt);
                            bundle.putInt("onlineVideo", 2);
                            intent.putExtras(bundle);
                            AlarmVideoActivity.this.startActivityForResult(intent, TAG1);
                        } else {
                            toast("读取计划异常");
                        }
                        LogUtils.i("请求传送计划", "总长：" + totalLen + "\n固定长度：" + fixLen + "\n片段数量：" + partCnt);
                    } else {
                        LogUtils.i(TAG, "query VideoPlan success.==" + vpa.getErrorInfo());
                        // The two named errors stop at once. Any other error retries after 15 s
                        // until index reaches 3: runs 1 and 2 retry and run 3 gives up.
                        if (vpa.getErrorInfo().equals("读取计划失败")) {
                            toast(vpa.getErrorInfo());
                            loading.dismiss();
                        } else if (vpa.getErrorInfo().equals("计划不存在，报警ID已失效")) {
                            toast(vpa.getErrorInfo());
                            loading.dismiss();
                        } else if (index >= 3) {
                            toast("读取计划失败");
                            loading.dismiss();
                        } else {
                            toast("计划不存在，准备下载~需等待15秒");
                            loading.setText("正在请求录像...");
                            loading.show();
                            // The 15 s wait runs on a new thread so the main thread is not
                            // blocked; QueryVideoPlan then runs again.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(15000);
                                        loading.dismiss();
                                        new QueryVideoPlan().start();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
                break;
                // A null answer retries on the same 15 s schedule and gives up with the
                // expired-alarm message once index reaches 3.
                case VIDEOPLANERROR: {
                    if (index >= 3) {
                        toast("计划不存在，报警ID已失效");
                        loading.dismiss();
                    } else {
                        toast("计划不存在，准备下载~需等待15秒");
                        loading.setText("正在请求录像...");
                        loading.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(15000);
                                    loading.dismiss();
                                    new QueryVideoPlan().start();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                break;
                case VIDEODATAERROR:
                    toast("未找到录像数据");
                    break;
            }
        }
    };

    /**
     * Logs in once and caches loginId; later runs skip the login and go straight to the mTag
     * follow-up on this worker thread.
     */
    public class LoginThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Any loginId other than -1 and 0 counts as an existing login.
                if (loginId != -1 && loginId != 0) {
                    if (mTag == 1) {
                        new QueryVideoPlan().start();
                    } else {
                        new VideoInfoThread().start();
                    }
                } else {
                    loginId = xgpclient.login("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
                    // 0 posts LOGIN_FAIL and a positive id posts LOGIN_SUCCESS; any other result
                    // posts nothing.
                    if (loginId == 0) {
                        handler.sendEmptyMessage(LOGIN_FAIL);
                    } else if (loginId > 0) {
                        handler.sendEmptyMessage(LOGIN_SUCCESS);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the client for device info, reports true or false to handler as INFO_SUCCESS or
     * INFO_FAIL, and logs the elapsed whole seconds, for example 2500 ms logs 2s.
     */
    public class VideoInfoThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                long startTime = System.currentTimeMillis();
                try {
                    boolean re = xgpclient.queryDeviceInfo();
                    if (re) {
                        handler.sendEmptyMessage(INFO_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(INFO_FAIL);
                    }
                    LogUtils.i("程序运行时间", (System.currentTimeMillis() - startTime) / 1000 + "s");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raises index on every run, even when stopThread skips the query. A non-null answer goes to
     * handler as VIDEOPLANSUCCESS with the answer in obj, null as VIDEOPLANERROR, and an exception
     * posts nothing.
     */
    public class QueryVideoPlan extends Thread {
        @Override
        public void run() {
            super.run();
            index++;
            if (!stopThread) {
                try {
                    VideoPlanAnswer re = xgpclient.queryVideoPlay(mAlarmId);
                    if (re != null) {
                        Message msg = new Message();
                        msg.obj = re;
                        msg.what = VIDEOPLANSUCCESS;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(VIDEOPLANERROR);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only delegates; unlike the title bar's back button it does not close the client here, which
     * is left to onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //警报列表数据
    private List<AlarmListModel> data = new ArrayList<>();
    /**
     * Channel number of the last tapped alarm, passed to the player by both the row tap and
     * VIDEOPLANSUCCESS.
     */
    String channelnum;
}
