/*
 * Shows a paged list of alarm records for the current account, with a filter panel for time range,
 * alarm type and device, and opens a record's image when it is tapped. initView wires the views
 * and listeners and seeds each filter with an "all" entry; initData fetches the device and type
 * options and loads the first page. getList is the one loader, and page, mAlarmTime, mTypeId and
 * mAddressId are the shared state that the refresh, load-more, reset, confirm and selection
 * handlers change before calling it. Two popups are used: pwBar, opened from the title bar's right
 * button, toggles the filter panel or opens other screens, and pw, rebuilt on each init call,
 * lists the type or device choices.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmListModel;
import com.velmevo.xyaq.school.model.BaseItem;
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
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频监控
 */
public class AlarmVideoHKActivity extends BaseActivity {

    /**
     * Filter panel; its visibility is tracked by isShow, which list taps and the popup's first
     * entry both read.
     */
    @Bind(R.id.linear_layout)
    LinearLayout nLinearLayout; //上拉框

    @Bind(R.id.et_start_time)
    TextView nStartTime;//开始时间

    @Bind(R.id.et_end_time)
    TextView nEndTime;//结束时间

    @Bind(R.id.et_type)
    TextView nType;//异常类型

    @Bind(R.id.layout_device)
    LinearLayout layout_device;

    @Bind(R.id.et_address)
    TextView nAddress;//监控设备

    @Bind(R.id.btn_reset)
    Button nReset;//重置

    @Bind(R.id.btn_confirm)
    Button nConfirm;//确认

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

    /**
     * timeSelector1 picks the start time and timeSelector2 the end time; both are created in
     * initView.
     */
    private TimeSelector timeSelector1;
    private TimeSelector timeSelector2;

    /**
     * Selected alarm type and device ids. "-1" means no filter, and getList then leaves the
     * matching query parameter out. initView overwrites both start values with the id of the
     * list's first entry.
     */
    private String mTypeId = "-2";
    private String mAddressId = "-1";


    private static final String ALL = "全部";

    /**
     * Choices shown by init; index 0 holds the "all" entry with id "-1" after initView and after
     * each successful option fetch in initData.
     */
    List<BaseItem> mListType = new ArrayList<>();
    List<BaseItem> mListDevice = new ArrayList<>();

    /**
     * True while the filter panel is visible.
     */
    boolean isShow = false;

    @Override
    public int getTitleName() {
        return R.string.title_video_alarm;
    }

    private String mStartTime;
    private String mEndTime;
    /**
     * Sent as AlarmTime on every list request. It stays empty until Confirm sets it, and Reset
     * empties it again.
     */
    String mAlarmTime = "";

    CommonAdapter<AlarmListModel> adapterinfo;

    public AlarmVideoHKActivity() {
        super(R.layout.activity_alarm_image);
    }

    /**
     * One-based page number. When it is 1, getList replaces the list instead of appending to it.
     */
    int page = 1;

    @Override
    public void initView() {
        layout_device.setVisibility(View.GONE);
        tv1.setTitleWidth(tv1);
        tv2.setTitleWidth(tv1);
        tv3.setTitleWidth(tv1);
        tv4.setTitleWidth(tv1);
        tv5.setTitleWidth(tv1);
        //初始化标题栏
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight(R.mipmap.icon_more, TitleBarView.Orientation.RIGHT);
        mTitleBarView.setTitleText(getTitleName());
        // The start and end time listeners set here are replaced by the ones set further down,
        // because a view keeps only its last click listener. onClick therefore handles only the
        // type and address fields.
        nStartTime.setOnClickListener(this);
        nEndTime.setOnClickListener(this);
        nType.setOnClickListener(this);
        nAddress.setOnClickListener(this);
        // The default range runs from midnight today to now, using the date-only and date-time
        // patterns of DateFormatEnum.
        mStartTime = DateUtils.getToDate(DateFormatEnum.ymd.getType()) + " 00:00";
        mEndTime = DateUtils.getToDate(DateFormatEnum.ymdhm.getType());
        nStartTime.setText(mStartTime);
        nEndTime.setText(mEndTime);
        // Seeds each list with an "all" entry so the filter labels have text before initData's
        // request returns.
        BaseItem item = new BaseItem();
        item.setId("-1");
        item.setTitle("全部");
        mListDevice.add(0, item);

        BaseItem typeItem = new BaseItem();
        typeItem.setId("-1");
        typeItem.setTitle("全部");
        mListType.add(0, item);

        initPWMore();

        // Selecting index 0 sets both ids to "-1", so the first request has no type or device
        // filter.
        mAddressId = mListDevice.get(0).getId();
        nAddress.setText(mListDevice.get(0).getTitle());

        mTypeId = mListType.get(0).getId();
        nType.setText(mListType.get(0).getTitle());


        mRefreshAndLoadMoreView.setLoadMoreListView(mListView);
        mListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getList show the loading dialog, allow loading more
                // again, and clear the old rows.
                page = 1;
                getList();
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If it fails, onError steps it back so
                // the next attempt asks for the same page.
                page++;
                getList();
            }
        });
        nReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset restores the time, type and device filters to "all", reloads page 1 and
                // closes the panel. The start and end text fields keep the last picked values even
                // though mAlarmTime is emptied.
                try {
                    mAlarmTime = "";
                    page = 1;
                    mAddressId = mListDevice.get(0).getId();
                    nAddress.setText("全部");
                    mTypeId = mListType.get(0).getId();
                    nType.setText(mListType.get(0).getTitle());
                    getList();
                    isShow = false;
                    nLinearLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogUtils.e("重置失败", e.toString());
                }
            }
        });
        nStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector1.show();
            }
        });
        nEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector2.show();
            }
        });

        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mStartTime = time;
                nStartTime.setText(time);
            }
        }, "1989-01-01 00:00", "2050-12-31 00:00");

        timeSelector2 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The end time is kept only when DateUtils.compare_date accepts it against the
                // current start time; otherwise a toast is shown and mEndTime is unchanged.
                // Picking a start time is never checked against the end time.
                if (DateUtils.compare_date(mStartTime, time)) {
                    mEndTime = time;
                    nEndTime.setText(time);
                } else {
                    toast("结束时间不能小于开始时间！");
                }
            }
        }, "1989-01-01 00:00", "2050-12-31 00:00");
        nConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For start S and end E this sends AlarmTime "S to E", built from the last picked
                // values, and then reloads from page 1.
                if (nStartTime.getText().toString().length() != 0 && nEndTime.getText().toString().length() != 0) {
                    mAlarmTime = mStartTime + " to " + mEndTime;
                    page = 1;
                    getList();
                    isShow = false;
                    nLinearLayout.setVisibility(View.GONE);
                } else {
                    toast("请选择查询时间范围");
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the filter panel is open, a tap on a row only closes the panel and does
                // not open anything.
                if (isShow) {
                    isShow = false;
                    nLinearLayout.setVisibility(View.GONE);
                } else {
                    // position is used directly as an index into data, the same list the adapter
                    // was built on.
                    if (!TextUtil.isEmpty(data.get(position).getChannelImage())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ImageShowActivity.EXTRA_IMAGE, data.get(position).getChannelImage());
                        skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                    } else {
                        toast("告警图片缺失");
                    }
                }
            }
        });
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Dims the window to 0.6 alpha and drops pwBar below the button; pwBar's dismiss listener
        // restores full alpha.
        mTitleBarView.setBtnRightOnclickListener(v -> {
            if (pwBar != null) {
                Util.backgroundAlpha(AlarmVideoHKActivity.this,0.6f);
                pwBar.showAsDropDown(v);

            }
        });
    }

    private List<AlarmListModel> data = new ArrayList<>();

    @Override
    public void initData() {
        // Fetches the device and alarm type options. getList at the end runs without waiting for
        // this reply, so the first page is loaded with the "all" filters set in initView.
        String url = AppShareData.getHost() + "/Api/Hk/newlist";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("HK设备列表", s);
                ResponseVO res = HttpUtils.getRes(s);
                // On status "1" both lists are rebuilt. Devices come from equipment_info, with
                // equipment_code as the id that getList sends as ChannelNo, and types come from
                // event_type. If parsing fails partway, the items parsed so far are kept and the
                // "all" entry is still put back at index 0.
                if (res.getStatus().equals("1")) {
                    mListDevice.clear();
                    mListType.clear();
                    try {
                        JSONObject obj = new JSONObject(res.getHost());
                        JSONArray arr1 = obj.optJSONArray("equipment_info");
                        if (arr1 != null) {
                            for (int i = 0; i < arr1.length(); i++) {
                                JSONObject ob = arr1.optJSONObject(i);
                                BaseItem item = new BaseItem();
                                item.setId(ob.optString("equipment_code"));
                                item.setTitle(ob.optString("equipment_addr"));
                                mListDevice.add(item);
                            }
                        }

                        JSONArray arr2 = obj.optJSONArray("event_type");
                        if (arr2 != null) {
                            for (int i = 0; i < arr2.length(); i++) {
                                JSONObject ob = arr2.optJSONObject(i);
                                BaseItem item = new BaseItem();
                                item.setId(ob.optString("event_type"));
                                item.setTitle(ob.optString("event_name"));
                                mListType.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BaseItem item = new BaseItem();
                    item.setId("-1");
                    item.setTitle("全部");
                    mListDevice.add(0, item);

                    BaseItem typeItem = new BaseItem();
                    typeItem.setId("-1");
                    typeItem.setTitle("全部");
                    mListType.add(0, item);
                } else {
                    // Any other status only shows the server message and leaves the existing
                    // options untouched.
                    toast(res.getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast(R.string.server_error);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
        getList();
    }

    public void getList() {
        // A first-page load shows the loading dialog and clears any earlier "no more data" state.
        if (page == 1) {
            loading.show();
            mListView.setHaveMoreData(true);
        }
        String url = AppShareData.getHost() + "/Api/Hk/index";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("AlarmTime", mAlarmTime);
        // Type and device parameters are added only when a real id is selected, never for the "-1"
        // entry.
        if (!mTypeId.equals("-1")) {
            params.addQueryStringParameter("event_type", mTypeId + "");
        }
        if (!mAddressId.equals("-1")) {
            params.addQueryStringParameter("ChannelNo", mAddressId);
        }
        params.addQueryStringParameter("page", page + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("HK", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Old rows are cleared before the status is checked, so a failed first-page reply
                // also empties the list.
                if (page == 1) {
                    data.clear();
                }
                if (res.getStatus().equals("1")) {
                    List<AlarmListModel> datatemp = JSON.parseArray(res.getHost(), AlarmListModel.class);
                    data.addAll(datatemp);
                    // The adapter is created once, on the first success, around data itself. Later
                    // pages only need a notify, because they append to that same list.
                    if (adapterinfo == null) {
                        adapterinfo = new CommonAdapter<AlarmListModel>(mContext, data, R.layout.list_item_device) {
                            @Override
                            public void convert(MyViewHolder holder, AlarmListModel model) {
                                holder.setText(R.id.tv_address, model.getChannelName())
                                        .setText(R.id.tv_type, "类型:" + model.getEvent_name())
                                        .setText(R.id.tv_time, "时间：" + model.getAlarmTime());
                                ImageView iv = (ImageView) holder.getView(R.id.iv_video);
                                if (!TextUtil.isEmpty(model.getChannelImage())) {
                                    ImageUtils.display(iv, model.getChannelImage(), 0);
                                } else {
                                    iv.setImageResource(R.mipmap.safe_news_default);
                                }

                            }
                        };
                        mListView.setAdapter(adapterinfo);
                    } else {
                        adapterinfo.notifyDataSetChanged();
                    }
                    // A page with fewer than 10 rows is treated as the last one. For example, page
                    // 3 returning 7 rows stops load-more. A full page of 10 always leads to one
                    // more request, and if that request returns a non-"1" status, the else branch
                    // stops load-more.
                    if (datatemp.size() < 10) {
                        mListView.setHaveMoreData(false);
                    }
                    mListView.onLoadComplete();
                } else {
                    LogUtils.i("警报类型", res.getMsg());
                    if (adapterinfo != null) {
                        adapterinfo.notifyDataSetChanged();
                    }
                    // An empty result on page 1 shows the "no data" footer text, while on later
                    // pages it just stops load-more.
                    if (page == 1) {
                        mListView.setHaveMoreData(false, "暂无数据");
                    } else {
                        mListView.setHaveMoreData(false);
                    }
                    mListView.onLoadComplete();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("Info[]=", throwable.toString());
                // Rolls back the increment from onLoadMore. For example, a failure while loading
                // page 3 sets page back to 2, so the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                mListView.onLoadComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog only for page 1, matching where getList shows it,
                // and always stops the refresh spinner.
                if (page == 1) {
                    loading.dismiss();
                }
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the choice popup with tag 1 for alarm types or tag 2 for devices.
        switch (v.getId()) {
            case R.id.et_type:
                init(mListType, 1, "选择警报类型");
                break;
            case R.id.et_address:
                init(mListDevice, 2, "选择监控设备");
                break;
        }
    }

    PopupWindow pwBar;

    /**
     * Builds the title bar's more popup once, from initView. Its first entry toggles the filter
     * panel, and the other two open other screens.
     */
    public void initPWMore() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_video, null);
        LinearLayout layout1 = view.findViewById(R.id.layout_1);
        LinearLayout layout2 = view.findViewById(R.id.layout_2);
        LinearLayout layout3 = view.findViewById(R.id.layout_3);
        // Hiding gives the panel a slide down by its own height and showing a slide in from one
        // height above, each with a 50 ms fade and a 100 ms slide, and the children are staggered
        // by half the duration. Only the show branch dismisses the popup.
        layout1.setOnClickListener(v -> {
            if (isShow) {
                isShow = false;
                //下拉
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);

                alphaAnimation.setDuration(50);

                animationSet.addAnimation(alphaAnimation);

                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(100);
                animationSet.addAnimation(animation);

                LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
                nLinearLayout.setLayoutAnimation(controller);
                nLinearLayout.setVisibility(View.GONE);

            } else {

                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(50);
                animationSet.addAnimation(alphaAnimation);
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
                animation.setDuration(100);
                animationSet.addAnimation(animation);
                LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
                nLinearLayout.setLayoutAnimation(controller);
                nLinearLayout.setVisibility(View.VISIBLE);

                isShow = true;
                pwBar.dismiss();
            }
        });
        layout2.setOnClickListener(v -> skip(CampusBroadcast2Activity.class, SkipType.RIGHT_IN));
        layout3.setOnClickListener(v -> skip(EmergencyActivity.class, SkipType.RIGHT_IN));
        //初始化更多窗口
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The popup is focusable so the key listener below receives the back key, and the
        // transparent drawable gives it a background with no visible color.
        pwBar = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        pwBar.setFocusable(true);
        pwBar.setOutsideTouchable(false);
        pwBar.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pwBar.setBackgroundDrawable(dw);
        pwBar.setAnimationStyle(R.style.pullup_top_int);
        pwBar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(AlarmVideoHKActivity.this,1.0f);
            }
        });

        // Back pressed while the popup has focus closes it and consumes the event, so the activity
        // does not finish.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean res = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pwBar.dismiss();
                    res = true;
                }
                return res;
            }
        });
    }

    CommonAdapter<BaseItem> adapter;
    PopupWindow pw = null;

    /**
     * Builds a new choice popup on each call and replaces pw. Tag 1 updates the type label and
     * mTypeId, and tag 2 the device label and mAddressId. A choice does not reload the list; the
     * new id is used by the next getList, for example after Confirm.
     */
    public void init(List<BaseItem> items, int tag, String titleText) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        title.setText(titleText);
        adapter = new CommonAdapter<BaseItem>(mContext, items, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem s) {
                holder.setText(R.id.tv_item_title, s.getTitle());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mText = items.get(position).getTitle();
                if (tag == 1) {
                    nType.setText(mText);
                    mTypeId = items.get(position).getId();
                } else if (tag == 2) {
                    mAddressId = items.get(position).getId();
                    nAddress.setText(mText);
                }
                pw.dismiss();
            }
        });
        //初始化选择窗口，从底部弹出
        pw = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the window to 0.5 alpha before showing the popup; the dismiss listener set below
        // restores full alpha.
        Util.backgroundAlpha(AlarmVideoHKActivity.this,0.5f);
        pw.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(AlarmVideoHKActivity.this,1.0f);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

}
