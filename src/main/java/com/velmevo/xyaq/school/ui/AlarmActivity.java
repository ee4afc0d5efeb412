/*
 * Shows a paged list of alarms for the current account, with a slide-in panel that filters by time
 * range, alarm type, device and channel. initData loads the picker choices from search_list and
 * the first page from alarm_list into the data list that adapterinfo renders; pull-to-refresh
 * restarts at page 1 and load-more moves to the next page. Tapping a video alarm either opens
 * PlayVideoActivity3 straight away or logs in through XGPClient on a worker thread and queries a
 * transfer plan, with handler bringing each result back to the main thread. Image alarms open
 * ImageShowActivity instead. Filter ids, page, isShow and the plan fields are plain activity state
 * shared by the listeners, the worker threads and handler.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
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
import com.velmevo.xyaq.school.model.AlarmList;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.DeviceInfo;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.JustifyTextView;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlarmActivity extends BaseActivity {

    /**
     * Panel holding the filter controls. It is shown or hidden through the title bar menu and
     * hidden again after confirm, reset or a tap on the list; isShow tracks whether it is visible.
     */
    @Bind(R.id.linear_layout)
    LinearLayout nLinearLayout;
    @Bind(R.id.et_start_time)
    TextView nStartTime;
    @Bind(R.id.et_end_time)
    TextView nEndTime;
    @Bind(R.id.et_type)
    TextView nType;
    @Bind(R.id.et_address)
    TextView nAddress;
    @Bind(R.id.et_device)
    TextView et_device;
    @Bind(R.id.btn_reset)
    Button nReset;
    @Bind(R.id.btn_confirm)
    Button nConfirm;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    LoadMoreListView mListView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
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

    private static final String ALL = "全部";
    /**
     * The chosen start and end of the query range. getList sends them only once mSelectAll is
     * false.
     */
    private String mEndTime, mStartTime;
    private TimeSelector timeSelector1, timeSelector2;
    CommonAdapter<BaseItem> adapter;
    /**
     * adapter renders the rows of the picker sheet and is replaced on every init call; adapterinfo
     * renders the alarm list itself.
     */
    CommonAdapter<AlarmList> adapterinfo;
    CommonPopupWindow popupWindow;

    /**
     * "-1" means "no filter" for each of these ids. It matches the id given to the prepended "全部"
     * entries, so picking that entry clears the filter again.
     */
    private String mDevice = "-1";
    private String mTypeId = "-1";
    private String mChannelNo = "-1";
    /**
     * Stays true until the user confirms a filter. While it is true, getList sends empty begin and
     * end times instead of mStartTime and mEndTime.
     */
    private boolean mSelectAll = true;

    public AlarmActivity() {
        super(R.layout.activity_alarm);
    }


    @Override
    public int getTitleName() {
        return R.string.title_video_alarm;
    }

    @Override
    public void initView() {
        // Every label takes its title width from tv1, so all five filter labels line up with the
        // first one.
        tv1.setTitleWidth(tv1);
        tv2.setTitleWidth(tv1);
        tv3.setTitleWidth(tv1);
        tv4.setTitleWidth(tv1);
        tv5.setTitleWidth(tv1);
        // The client is kept for the login and plan threads and is closed in onDestroy.
        xgpclient = XGPClient.getInstance(this);

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight(R.mipmap.icon_more, TitleBarView.Orientation.RIGHT);
        mTitleBarView.setTitleText(getTitleName());
        // nStartTime and nEndTime get this listener here but are re-pointed to the time selectors
        // further down. That is why onClick has cases only for the type, channel and device
        // fields.
        nStartTime.setOnClickListener(this);
        nEndTime.setOnClickListener(this);
        nType.setOnClickListener(this);
        nAddress.setOnClickListener(this);
        et_device.setOnClickListener(this);

        // The default range runs from midnight today up to the current minute. Reset restores the
        // same values.
        mStartTime = DateUtils.getToDate(DateFormatEnum.ymd.getType()) + " 00:00";
        mEndTime = DateUtils.getToDate(DateFormatEnum.ymdhm.getType());
        nStartTime.setText(mStartTime);
        nEndTime.setText(mEndTime);
        nType.setText("全部");
        nAddress.setText("全部");
        et_device.setText("全部");

        mRefreshAndLoadMoreView.setLoadMoreListView(mListView);
        mListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // A pull-to-refresh goes back to page 1, which makes getList clear data before adding the
        // new rows.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            getList();
        });
        // Load-more requests the next page. If that request fails, onError in getList steps page
        // back, so the same page is asked for again next time.
        mListView.setOnLoadMoreListener(() -> {
            page++;
            getList();
        });
        // Reset also sets mSelectAll back to true, so the reload it triggers sends no time range
        // at all, even though the default range is shown in the fields.
        nReset.setOnClickListener(view -> {
            try {
                mStartTime = DateUtils.getToDate(DateFormatEnum.ymd.getType()) + " 00:00";
                mEndTime = DateUtils.getToDate(DateFormatEnum.ymdhm.getType());
                nStartTime.setText(mStartTime);
                nEndTime.setText(mEndTime);
                page = 1;
                mDevice = "-1";
                mChannelNo = "-1";
                mTypeId = "-1";
                mSelectAll = true;
                nType.setText("全部");
                nAddress.setText("全部");
                et_device.setText("全部");
                getList();
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                LogUtils.e("重置失败", e.toString());
            }
        });
        // These listeners replace the earlier onClick registration. The selectors they show are
        // only created below, which works because the listeners cannot run before initView
        // returns.
        nStartTime.setOnClickListener(view -> timeSelector1.show());
        nEndTime.setOnClickListener(view -> timeSelector2.show());
        // Both selectors limit picks to the two fixed bounds. A start pick is stored as is,
        // without checking it against the current end.
        timeSelector1 = new TimeSelector(AlarmActivity.this, time -> {
            mStartTime = time;
            nStartTime.setText(time);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector2 = new TimeSelector(AlarmActivity.this, time -> {
            // An end pick is kept only when DateUtils.compare_date accepts it against the current
            // start. Otherwise the previous end stays in place and a toast is shown.
            if (DateUtils.compare_date(mStartTime, time)) {
                mEndTime = time;
                nEndTime.setText(time);
            } else {
                AlarmActivity.this.toast("结束时间不能小于开始时间！");
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        // Confirm turns mSelectAll off so the chosen range is sent, then reloads from page 1 and
        // closes the panel.
        nConfirm.setOnClickListener(view -> {
            if (nStartTime.getText().toString().length() == 0 || nEndTime.getText().toString().length() == 0) {
                AlarmActivity.this.toast("请选择查询时间范围");
            } else {
                page = 1;
                mSelectAll = false;
                getList();
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            }
        });
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // While the filter panel is open, a tap on the list only closes the panel, so the
            // alarm under the finger is not opened.
            if (isShow) {
                isShow = false;
                nLinearLayout.setVisibility(View.GONE);
            } else {
                AlarmList item = data.get(i);
                ArrayList<String> images = new ArrayList<>();
                Bundle bundle = new Bundle();
                if (item.source.equals("1")) {
                    // Resetting index gives each tap a fresh series of plan queries. mAlarmId and
                    // channelnum are stored in fields because QueryVideoPlan and handler read them
                    // later, on other threads.
                    index = 0;
                    mAlarmId = item.alarm_id;
                    channelnum = item.channel_no;
                    // A play URL takes priority over a stored plan. The URL is sent with
                    // onlineVideo 3 and channel "0"; a plan is sent with onlineVideo 2 and its
                    // three lengths as ints.
                    if (!TextUtil.isEmpty(item.alarm_video.play_url)) {
                        Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                        bundle.putString("videodata", item.alarm_video.play_url);
                        bundle.putString("channelnum", "0");
                        bundle.putInt("onlineVideo", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!TextUtil.isEmpty(item.alarm_video.totalLength) && !TextUtil.isEmpty(item.alarm_video.fixLength) && !TextUtil.isEmpty(item.alarm_video.partCount)) {
                        Intent intent = new Intent(mContext, PlayVideoActivity3.class);
                        bundle.putString("channelnum", item.channel_no);
                        bundle.putString("alarmid", item.alarm_id);
                        // Integer.valueOf throws NumberFormatException for non-numeric text, and
                        // nothing in this listener catches it.
                        bundle.putInt("totallength", Integer.valueOf(item.alarm_video.totalLength));
                        bundle.putInt("fixlength", Integer.valueOf(item.alarm_video.fixLength));
                        bundle.putInt("partcount", Integer.valueOf(item.alarm_video.partCount));
                        bundle.putInt("onlineVideo", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        LogUtils.i("video", "请求天眼录像数据");
                        // The alarm has neither a URL nor a plan here. LoginThread logs in if
                        // needed and then queries the plan, and the answer arrives later in
                        // handler.
                        mTag = 1;
                        new LoginThread().start();
                    }
                } else if (item.source.equals("2") || item.source.equals("3") || item.source.equals("4")) {
                    if (!TextUtil.isEmpty(data.get(i).alarm_image)) {
                        images.add(item.alarm_image);
                        bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
                        AlarmActivity.this.skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                    } else {
                        AlarmActivity.this.toast("告警未发现图片");
                    }

                } else {
                    if (!TextUtil.isEmpty(data.get(i).alarm_image)) {
                        images.add(item.alarm_image);
                        bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
                        AlarmActivity.this.skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                    } else {
                        AlarmActivity.this.toast("告警未发现图片");
                    }
                }
            }

        });
        // The left button closes the screen with a slide-out. The right button opens the menu
        // popup built in initPw.
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        mTitleBarView.setBtnRightOnclickListener(v -> initPw(v));
        // adapterinfo wraps data directly, so getList only has to change that list and then call
        // notifyDataSetChanged.
        adapterinfo = new CommonAdapter<AlarmList>(mContext, data, R.layout.list_item_device) {
            @Override
            public void convert(MyViewHolder holder, AlarmList model) {
                holder.setText(R.id.tv_address, model.object_name)
                        .setText(R.id.tv_type, "类型:" + model.alarm_type)
                        .setText(R.id.tv_time, "时间：" + model.alarm_time);
                final  ImageView iv = holder.getView(R.id.iv_video);
                // Rows whose alarm has no image URL get the default picture.
                if (!TextUtil.isEmpty(model.alarm_image)) {
                    ImageUtils.display(iv, model.alarm_image, 0);
                } else {
                    iv.setImageResource(R.mipmap.safe_news_default);
                }
            }
        };
        mListView.setAdapter(adapterinfo);
    }

    @Override
    public void initData() {
        // The two requests run in parallel and neither waits for the other. A picker tapped before
        // search_list answers finds an empty list and does nothing.
        getDeviceInfo();
        getList();
    }

    /**
     * Loads the choices for the pickers. A status of 0 only shows the server's msg. Otherwise the
     * data field is parsed as DeviceInfo, and its device and type lists are copied in, each with a
     * "全部" entry of id "-1" placed first. Channel choices are not filled here; init builds them
     * from the device the user picks.
     */
    public void getDeviceInfo() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/Alarm/search_list");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【监控设备信息】" + s);
                if (!TextUtil.isEmpty(s)) {
                    try {
                        final JSONObject obj = JSON.parseObject(s);
                        if (obj.getIntValue("status") == 0) {
                            toast(obj.getString("msg"));
                        } else {
                            if (!TextUtil.isEmpty(obj.getString("data"))) {
                                mDeviceInfo = JSON.parseObject(obj.getString("data"), DeviceInfo.class);
                                if (mDeviceInfo != null) {
                                    // Entries are appended rather than replaced. That works
                                    // because initData is the only caller in this class and calls
                                    // it once.
                                    mDeviceList.addAll(mDeviceInfo.device_list);
                                    DeviceInfo.DeviceList mDeviceAll = new DeviceInfo.DeviceList();
                                    mDeviceAll.equipment_code = "-1";
                                    mDeviceAll.equipment_addr = "全部";
                                    mDeviceList.add(0, mDeviceAll);
                                    mTypeList.addAll(mDeviceInfo.type_list);
                                    DeviceInfo.TypeList mTypeAll = new DeviceInfo.TypeList();
                                    mTypeAll.type_id = "-1";
                                    mTypeAll.type_name = "全部";
                                    mTypeList.add(0, mTypeAll);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Util.showException(e);
                    }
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

            }
        });
    }

    /**
     * Fetches one page of alarms for the current filters and merges it into data. For page 1 it
     * shows the loading dialog and re-enables load-more; later pages append. A page with fewer
     * than 10 rows, or a status other than "1", turns load-more off. For example, 10 rows on page
     * 1 plus 7 on page 2 leave data at 17 with no further pages.
     */
    public void getList() {
        if (page == 1) {
            loading.show();
            mListView.setHaveMoreData(true);
        }
        String url = AppShareData.getHost() + "/api/alarm/alarm_list";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        if (mSelectAll) {
            params.addQueryStringParameter("begin_time", "");
            params.addQueryStringParameter("end_time", "");
        } else {
            params.addQueryStringParameter("begin_time", mStartTime);
            params.addQueryStringParameter("end_time", mEndTime);
        }
        // The "-1" sentinel becomes an empty parameter for device and type, whereas channel_no is
        // sent as it stands, "-1" included.
        if (mDevice.equals("-1")) {
            params.addQueryStringParameter("equipment_code", "");
        } else {
            params.addQueryStringParameter("equipment_code", mDevice + "");
        }
        if (mTypeId.equals("-1")) {
            params.addQueryStringParameter("type_id", "");
        } else {
            params.addQueryStringParameter("type_id", mTypeId + "");
        }
        params.addQueryStringParameter("channel_no", mChannelNo);
        params.addQueryStringParameter("page", page + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                LogUtils.i("【告警列表】", s);
                try {
                    ResponseVO res = HttpUtils.getRes(s);
                    // data is cleared only once a reply arrives, so the old rows stay on screen
                    // while a refresh is running. A page-1 reply whose status is not "1" still
                    // leaves the list empty.
                    if (page == 1) {
                        data.clear();
                    }
                    if(res.getStatus().equals("1")) {
                        // The rows are parsed from the text res.getHost() returns. A parse failure
                        // or a null value ends in the catch below, and the adapter is then not
                        // notified.
                        List<AlarmList> datatemp = JSON.parseArray(res.getHost(),AlarmList.class);
                        data.addAll(datatemp);
                        if(datatemp.size()<10){
                            mListView.setHaveMoreData(false);
                        }
                    }else {
                        mListView.setHaveMoreData(false);
                    }

                    adapterinfo.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
                // Stepping back keeps page on the last page that actually loaded. A failed page 3
                // leaves page at 2, so the next load-more asks for page 3 again; a failed page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // The dialog is dismissed only for page 1, the only case in which getList showed
                // it. The load-more footer and the refresh spinner are released for every page.
                if (page == 1) loading.dismiss();
                mListView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    /**
     * isShow mirrors whether nLinearLayout is visible. page is the 1-based page number that the
     * next getList sends.
     */
    boolean isShow = false;
    int page = 1;

    /**
     * Turns the matching choice list into BaseItems and opens the bottom picker, with tag 1 for
     * type, 2 for channel and 3 for device. An empty list means nothing opens, as before
     * search_list answers or, for channels, before a device with channels has been picked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_type:
                if (mTypeList.size() > 0) {
                    List<BaseItem> mClass = new ArrayList<>();
                    for (DeviceInfo.TypeList item : mTypeList) {
                        BaseItem base = new BaseItem();
                        base.setId(item.type_id);
                        base.setTitle(item.type_name);
                        mClass.add(base);
                    }
                    init(mClass, 1, "选择警报类型");
                }

                break;
            case R.id.et_device:
                if (mDeviceList.size() > 0) {
                    List<BaseItem> mClass = new ArrayList<>();
                    for (DeviceInfo.DeviceList item : mDeviceList) {
                        BaseItem base = new BaseItem();
                        base.setId(item.equipment_code);
                        base.setTitle(item.equipment_addr);
                        mClass.add(base);
                    }
                    init(mClass, 3, "选择监控设备");
                }
                break;
            case R.id.et_address:
                if (mChannelList.size() > 0) {
                    List<BaseItem> mClass = new ArrayList<>();
                    for (DeviceInfo.ChannelList item : mChannelList) {
                        BaseItem base = new BaseItem();
                        base.setId(item.channel_no);
                        base.setTitle(item.channel_name);
                        mClass.add(base);
                    }
                    init(mClass, 2, "选择通道");
                }
                break;
            default:

                break;
        }
    }

    /**
     * Builds and shows the title bar menu below the tapped view. layout_1 toggles the filter panel
     * with a layout animation; layout_2 and layout_3 open other screens.
     */
    public void initPw(View view) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_video)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pullup_top_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((popupView, layoutResId) -> {
                    LinearLayout layout1 = popupView.findViewById(R.id.layout_1);
                    LinearLayout layout2 = popupView.findViewById(R.id.layout_2);
                    LinearLayout layout3 = popupView.findViewById(R.id.layout_3);
                    layout1.setOnClickListener(v -> {
                                // Hiding runs a short fade plus a slide down by each child's own
                                // height, then sets the panel to GONE. Unlike the show branch, it
                                // leaves the menu popup open.
                                if (isShow) {
                                    isShow = false;
                                    AnimationSet set = new AnimationSet(true);
                                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                    animation.setDuration(50);
                                    set.addAnimation(animation);
                                    animation = new TranslateAnimation(
                                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
                                    );
                                    animation.setDuration(100);
                                    set.addAnimation(animation);
                                    // A delay of 0.5 staggers the children by half the animation
                                    // length. With the 100 ms slide, each row starts about 50 ms
                                    // after the one before it.
                                    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
                                    nLinearLayout.setLayoutAnimation(controller);
                                    nLinearLayout.setVisibility(View.GONE);
                                } else {
                                    AnimationSet set = new AnimationSet(true);
                                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                    animation.setDuration(50);
                                    set.addAnimation(animation);
                                    // Showing slides each child down from one height above into
                                    // place, then marks the panel as shown and closes the menu.
                                    animation = new TranslateAnimation(
                                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
                                    );
                                    animation.setDuration(100);
                                    set.addAnimation(animation);
                                    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
                                    nLinearLayout.setLayoutAnimation(controller);
                                    nLinearLayout.setVisibility(View.VISIBLE);
                                    isShow = true;
                                    popupWindow.dismiss();
                                }

                            }
                    );
                    layout2.setOnClickListener(v -> skip(CampusBroadcast2Activity.class, SkipType.RIGHT_IN));
                    layout3.setOnClickListener(v -> skip(EmergencyActivity.class, SkipType.RIGHT_IN));
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);

    }

    /**
     * Holds the picker sheet most recently opened by init, which that sheet's item listener
     * dismisses.
     */
    PopupWindow pw = null;

    /**
     * Shows a bottom sheet listing mClass under the title tx. A pick writes the item's title into
     * the field chosen by tag and its id into the matching filter. The list is not reloaded here;
     * the new filter takes effect on the next getList.
     */
    public void init(List<BaseItem> mClass, int tag, String tx) {
        View view = (LayoutInflater.from(mContext)).inflate(R.layout.view_dialog_listview, null);
        ListView lv = ((ListView) view.findViewById(R.id.base_listview));
        TextView title = ((TextView) view.findViewById(R.id.tv_item_title));
        title.setText(tx);
        adapter = new CommonAdapter<BaseItem>(mContext, mClass, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem s) {
                holder.setText(R.id.tv_item_title, s.getTitle());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((adapterView, itemView, i, l) -> {
            String mText;
            mText = mClass.get(i).getTitle();
            if (tag == 1) {
                nType.setText(mText);
                mTypeId = mClass.get(i).getId();
            } else if (tag == 2) {
                nAddress.setText(mText);
                mChannelNo = mClass.get(i).getId();
            } else if (tag == 3) {
                et_device.setText(mText);
                mDevice = mClass.get(i).getId();
                // i also indexes mDeviceList, because onClick built mClass from that list in the
                // same order. When the picked device has a channel list, the channel choices are
                // rebuilt with a "全部" entry first; otherwise the previous channel choices are left
                // as they were.
                if (mDeviceList.get(i).channel_list != null) {
                    mChannelList.clear();
                    mChannelList.addAll(mDeviceList.get(i).channel_list);
                    DeviceInfo.ChannelList channe = new DeviceInfo.ChannelList();
                    channe.channel_name = "全部";
                    channe.channel_no = "-1";
                    mChannelList.add(0, channe);
                }
            }
            pw.dismiss();
        });
        // The sheet spans the full width and is 300 dp tall. Making it focusable and
        // outside-touchable lets a tap outside the sheet close it.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // The window is dimmed to half while the sheet is open. The dismiss listener restores full
        // brightness however the sheet closes.
        Util.backgroundAlpha(this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(AlarmActivity.this, 1f));

    }

    /**
     * Choice lists for the pickers. Devices and types come from getDeviceInfo, and channels from
     * the device picked in init. Once filled, each list has its "全部" entry at index 0.
     */
    DeviceInfo mDeviceInfo = null;
    List<DeviceInfo.DeviceList> mDeviceList = new ArrayList<>();
    List<DeviceInfo.ChannelList> mChannelList = new ArrayList<>();
    List<DeviceInfo.TypeList> mTypeList = new ArrayList<>();
    /**
     * The backing list of adapterinfo. Within this class, only getList clears or fills it.
     */
    private List<AlarmList> data = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Setting stopThread makes any later QueryVideoPlan skip its query. The XGPClient connections
     * are then closed, and pending handler messages and posts are removed so none of them run
     * against the destroyed screen.
     */
    @Override
    protected void onDestroy() {
        stopThread = true;
        xgpclient.closeTcpClients();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Message codes that the login and plan threads post to handler.
     */
    private static final int LOGIN_SUCCESS = 200;
    private static final int LOGIN_FAIL = 400;
    private static final int VIDEODATAERROR = 402;
    private static final int VIDEOPLANSUCCESS = 102; // 读取计划成功标识
    private static final int VIDEOPLANERROR = 103; // 读取计划失败标识
    private XGPClient xgpclient;
    /**
     * The handler is created while the activity is being built on the main thread, so its messages
     * run there. The worker threads post to it so that it, not they, shows toasts and starts
     * activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A successful login leads straight to a plan query; a failed login only shows a
                // toast.
                case LOGIN_SUCCESS:
                    LogUtils.i("天眼", "登录成功！");
                    new QueryVideoPlan().start();
                    break;
                case LOGIN_FAIL:
                    LogUtils.i("天眼", "登录失败！");
                    toast("连接失败，无法获取警报信息!");
                    break;
                case VIDEOPLANSUCCESS:
                    LogUtils.i(TAG, "query VideoPlan success.");
                    VideoPlanAnswer vpa = (VideoPlanAnswer) msg.obj;
                    // An empty error text means the answer carries a plan. The plan is opened only
                    // when totalLen is positive, and in that case it is also posted to the server
                    // through saveVideoPlan before the player starts.
                    if (TextUtil.isEmpty(vpa.getErrorInfo())) {
                        totalLen = vpa.getTotalLength();
                        fixLen = vpa.getFixLength();
                        partCnt = vpa.getPartCount();
                        if (totalLen > 0) {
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
                            startActivity(intent);
                        } else {
                            toast("读取计划异常");
                        }
                        LogUtils.i("请求传送计划", "总长：" + totalLen + "\n固定长度：" + fixLen + "\n片段数量：" + partCnt);
                    } else {
                        LogUtils.i(TAG, "query VideoPlan success.==" + vpa.getErrorInfo());
                        // Two known error texts end the attempt at once. Any other error text is
                        // retried in the same way as VIDEOPLANERROR.
                        if (vpa.getErrorInfo().equals("读取计划失败")) {
                            toast(vpa.getErrorInfo());
                            loading.dismiss();
                        } else if (vpa.getErrorInfo().equals("计划不存在，报警ID已失效")) {
                            toast(vpa.getErrorInfo());
                            loading.dismiss();
                        } else {
                            // index counts queries since the tap. The first query makes it 1;
                            // failures at 1 and 2 wait 15 seconds and query again; a failure at 3
                            // stops, so one tap makes at most three queries.
                            if (index >= 3) {
                                toast("读取计划失败");
                                loading.dismiss();
                            } else {
                                toast("计划不存在，准备下载~需等待15秒");
                                loading.setText("正在请求录像...");
                                loading.show();
                                // The 15 second wait runs on a new thread, so the main thread is
                                // not blocked while it waits.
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
                case VIDEODATAERROR:
                    toast("未找到录像数据");
                    break;
                // Posted for a null answer or an exception in QueryVideoPlan. It follows the same
                // three-query limit as the retry branch above but shows a different message once
                // the limit is reached.
                case VIDEOPLANERROR: // 读取计划异常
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
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Plan state for the alarm being opened. channelnum and mAlarmId are set by the tap, and the
     * three lengths by a successful answer.
     */
    String channelnum;
    private int totalLen = 0;
    private int fixLen = 0;
    private int partCnt = 0;

    // 已查询录像传送计划的次数
    int index = 0;
    /**
     * -1 means no login has happened yet and 0 means the last login failed, so both cause a new
     * login. Any other value is reused, and later taps go straight to the plan query.
     */
    int loginId = -1;
    String mAlarmId;
    boolean stopThread = false;

    public class LoginThread extends Thread {
        public LoginThread() {
        }

        /**
         * Keeps the XGPClient login and plan query off the main thread. Their results reach the UI
         * only through handler.
         */
        public void run() {
            super.run();
            try {
                if ((loginId != -1) && (loginId != 0)) {
                    new QueryVideoPlan().start();
                } else {
                    loginId = xgpclient.login("YOUR_USERNAME", "YOUR_PASSWORD");

                    if (loginId == 0) {
                        handler.sendEmptyMessage(LOGIN_FAIL);
                    } else {
                        handler.sendEmptyMessage(LOGIN_SUCCESS);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Counts the attempt even when stopThread blocks it. A null answer or a failed query is
     * reported as VIDEOPLANERROR.
     */
    public class QueryVideoPlan extends Thread {
        @Override
        public void run() {
            super.run();
            index++;
            if (!stopThread) {
                try {
                    VideoPlanAnswer re = xgpclient.queryVideoPlay(mAlarmId);
                    // A non-null answer goes to handler as VIDEOPLANSUCCESS even when it carries
                    // only error info; handler tells the two cases apart by checking getErrorInfo.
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
                    handler.sendEmptyMessage(VIDEOPLANERROR);
                }
            }

        }
    }

    int mTag = 0;

    /**
     * Posts the plan lengths for mAlarmId to the server. The reply is only logged, and an error is
     * only shown; neither affects the player, which handler starts right after this call without
     * waiting for the request.
     */
    public void saveVideoPlan() {
        String url = AppShareData.getHost() + "/Api/ty/length";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("AlarmId", mAlarmId);
        params.addBodyParameter("totalLength", totalLen + "");
        params.addBodyParameter("fixLength", fixLen + "");
        params.addBodyParameter("partCount", partCnt + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("保存录像计划", s);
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

            }
        });
    }
}
