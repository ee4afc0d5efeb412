/*
 * Shows the current user's clock-in slots for today and lets them clock in, leave early with a
 * remark, redo a clock-in or request a make-up card. Each onResume reloads the day through
 * initHttp. It turns the enabled time slots into the parallel lists timeType, listTime, timeModel
 * and timeModels, then merges them with the returned records into data, inserting placeholder rows
 * for missed or pending slots. setAdapter renders data; pending rows compare the device position,
 * filled in asynchronously by the AMap client set up in initLocation, with the server's
 * coordinates and range through getDistance. Clock-in posts go through PostCard, whose success
 * popup reloads the list, while a MyThread ticks a live clock label through handler until
 * onDestroy clears isOk.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.CardRecord;
import com.velmevo.xyaq.school.model.CardTimeModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 打卡-考勤考核
 */
public class AttendanceActivity extends BaseActivity {

    /**
     * Declared as a TextView despite its prefix; initView routes its clicks to onClick, which
     * opens the statistics screen.
     */
    @Bind(R.id.iv_detail)
    TextView iv_detail;
    @Bind(R.id.textView12)
    TextView textView12;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * Rebuilt by every setAdapter call over the same data list; the location listener only
     * notifies it, so it checks for null in case no load has finished yet.
     */
    CommonAdapter<CardRecord> adapter;
    //定位相关
    private AMapLocationClient mlocationClient;
    /**
     * Created once in initLocation as a one-shot, high-accuracy request.
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * Shared by the early-leave and success popups: each new popup replaces this reference, and
     * the button handlers dismiss whatever pop points to when they are clicked.
     */
    PopupWindow pop;

    /**
     * Device position from the last successful location fix; both stay 0.0 until the listener
     * runs, and getDistance compares them with lat and lon.
     */
    private double Latitude, Longitude;
    /**
     * Built from the city, district, street and street number of the last fix; both PostCard
     * methods refuse to post while it is empty.
     */
    private String address;
    //经纬
    double lat, lon, range;
    /**
     * Rows shown by the adapter: server records plus placeholders inserted by initHttp, placed so
     * that row i lines up with slot i of timeType and listTime.
     */
    List<CardRecord> data = new ArrayList<>();
    /**
     * Slot times as HHmm digit strings, e.g. 08:30:00 becomes 0830, parsed to integers when
     * compared with the current time.
     */
    CardTimeModel timeModel = new CardTimeModel();
    /**
     * The same slots as HH:mm strings, e.g. 08:30, used for row text and for the make-up form.
     */
    CardTimeModel timeModels = new CardTimeModel();
    /**
     * Enabled slot times as integers in am_in, am_out, pm_in, pm_out order, e.g. 0830 becomes 830;
     * same length and order as timeType.
     */
    List<Integer> listTime = new ArrayList<>();
    /**
     * Set true when the server's approver id equals the current user id; it is not reset to false
     * by a later reload.
     */
    boolean isAudit = false;
    /**
     * Slot types 1 to 4 for the enabled slots only, in schedule order; an empty list after a load
     * means a rest day.
     */
    List<String> timeType = null;//数据库返回的时间类型
    /**
     * Approver and schedule ids from the last successful load, forwarded to the make-up and
     * statistics screens; empty until then.
     */
    String approver_id = "", approver_name = "", time_id = "";
    /**
     * Today's date, taken when the activity object is created; sent as date to the make-up form.
     */
    String date = DateUtils.getToDate(DateFormatEnum.ymd.getType());
    /**
     * Loop flag for MyThread; onDestroy sets it false so the ticking thread stops.
     */
    boolean isOk = true;

    public AttendanceActivity() {
        super(R.layout.activity_attendance);
    }

    @Override
    public int getTitleName() {
        return R.string.title_attendance;
    }

    @Override
    public void initView() {
        emptyView.setEmptyTip(R.string.tv_default_card, 0);
        listView.setEmptyView(emptyView);
        iv_detail.setOnClickListener(this);
        // The back arrow finishes with a right-out transition instead of going through onClick.
        iv_back.setOnClickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        //设置
        String mdate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        String date = DateUtils.getDayWeeks(mdate);
        tv_date.setText(mdate + "\t" + date);
        // The location result arrives later and refreshes the adapter when it does, so rows can
        // render before address and coordinates exist.
        initLocation();

    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        // Returns true when GPS or network location is on; the javadoc's rule of GPS or AGPS
        // counts as on.
        int locationMode = 0;
        String locationProviders;
        boolean isOpen = true;
        // From KitKat on, the single LOCATION_MODE setting decides. If the setting is missing,
        // locationMode stays 0, which is LOCATION_MODE_OFF, so the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                isOpen = false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Older releases keep a comma list of allowed providers; any non-empty list counts as
            // enabled.
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            isOpen = !TextUtils.isEmpty(locationProviders);

        }
        return isOpen;
    }

    /**
     * Reloads today's schedule and records and re-renders the list. It is called from onResume,
     * after a successful redo and from the success popup's confirm button. The loading view is
     * hidden again in onError and onFinished.
     */
    public void initHttp() {
        loadingView.showLoading();
        LogUtils.i("考勤打卡", "init");
        final String url = AppShareData.getHost() + "/api/clockIn/index";
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("考勤打卡", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Both lists are cleared before parsing, so a reload rebuilds the slots and rows
                // instead of appending to them.
                if (null != listTime) {
                    listTime.clear();
                }
                if (null != data) {
                    data.clear();
                }
                // A fresh timeType list is made even when the status is not 1, so a failed reload
                // renders with no slots.
                timeType = new ArrayList<>();
                // Only status 1 is parsed. Any other response toasts its message, but setAdapter
                // below still runs over the cleared data.
                if (res.getStatus().equals("1")) {
                    try {
                        // The payload read from getHost() holds a time object with the schedule
                        // and a list array with today's records.
                        JSONObject obj = new JSONObject(res.getHost());
                        JSONObject time = obj.optJSONObject("time");
                        approver_id = time.optString("approver");
                        approver_name = time.optString("username");
                        time_id = time.optString("time_id");
                        // Coordinates and scope arrive as strings and are parsed to doubles here
                        // for getDistance.
                        lat = Double.valueOf(time.optString("latitude"));
                        lon = Double.valueOf(time.optString("longitude"));
                        range = Double.valueOf(time.optString("scope"));
                        // isAudit marks the current user as the approver; it is handed on to the
                        // statistics screen.
                        if (approver_id.equals(AppShareData.getUserId())) {
                            isAudit = true;
                        }
                        String title = "您的考勤时间为：";

                        // A slot set to 00:00:00 counts as disabled and is skipped, so the lists
                        // hold only enabled slots. For am_in 08:30:00, split gives 08, 30, 00;
                        // timeModel stores 0830, listTime gets 830, timeModels stores 08:30 and
                        // timeType gets 1.
                        if (!time.optString("am_in").equals("00:00:00")) {
                            String[] tmep = time.optString("am_in").split(":");
                            timeModels.setAm_in(time.optString("am_in").substring(0, 5));
                            timeModel.setAm_in(tmep[0] + tmep[1]);
                            listTime.add(Integer.valueOf(timeModel.getAm_in()));
                            timeType.add("1");
                            title += time.optString("am_in") + "-";
                        }
                        // Same steps for am_out as type 2; the title ends the morning pair with a
                        // line break.
                        if (!time.optString("am_out").equals("00:00:00")) {
                            String[] tmep = time.optString("am_out").split(":");
                            timeModels.setAm_out(time.optString("am_out").substring(0, 5));
                            timeModel.setAm_out(tmep[0] + tmep[1]);
                            listTime.add(Integer.valueOf(timeModel.getAm_out()));
                            timeType.add("2");
                            title += time.optString("am_out") + "\n";
                        }
                        // The afternoon slots repeat the same steps as types 3 and 4; pm_out
                        // closes the title without a separator.
                        if (!time.optString("pm_in").equals("00:00:00")) {
                            String[] tmep = time.optString("pm_in").split(":");
                            timeModels.setPm_in(time.optString("pm_in").substring(0, 5));
                            timeModel.setPm_in(tmep[0] + tmep[1]);
                            listTime.add(Integer.valueOf(timeModel.getPm_in()));
                            timeType.add("3");
                            title += time.optString("pm_in") + "-";
                        }
                        if (!time.optString("pm_out").equals("00:00:00")) {
                            String[] tmep = time.optString("pm_out").split(":");
                            timeModels.setPm_out(time.optString("pm_out").substring(0, 5));
                            timeModel.setPm_out(tmep[0] + tmep[1]);
                            listTime.add(Integer.valueOf(timeModel.getPm_out()));
                            timeType.add("4");
                            title += time.optString("pm_out");
                        }
                        textView12.setText(title);

                        // Records are appended in server order; the merge below treats record i as
                        // belonging to slot i.
                        JSONArray list = obj.optJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject ob = (JSONObject) list.opt(i);
                            CardRecord card = new CardRecord();
                            card.setId(ob.optString("id"));
                            card.setType(ob.optString("type"));
                            card.setTime(ob.optString("time"));
                            card.setStatus(ob.optString("status"));
                            card.setLocation(ob.optString("location"));
                            card.setLatitude(ob.optString("latitude"));
                            card.setLongitude(ob.optString("longitude"));
                            card.setResub_state(ob.optString("resub_state"));
                            data.add(card);
                        }

                        // Walks the slots in order. Wherever data has no record of that slot's
                        // type at the same index, it inserts a placeholder with id 0 and status 0
                        // (pending) or 6 (absent). The loop stops after the first pending
                        // placeholder, so at most one is inserted.
                        if (timeType.size() != 0) {
                            //找到待打卡的记录后停止
                            boolean exit = false;
                            for (int i = 0; i < timeType.size(); i++) {
                                CardRecord card;
                                int times = 0;
                                try {
                                    // When there are fewer records than slots, data.get(i) throws
                                    // and the catch block below builds the placeholder instead.
                                    if (data.get(i).getType().equals(timeType.get(i))) {
                                        LogUtils.i(TAG, "打卡记录存在 type=" + (i + 1));
                                    } else {
                                        card = new CardRecord();
                                        card.setId("0");
                                        card.setType(timeType.get(i));
                                        card.setTime("");
                                        card.setLocation("");
                                        card.setLatitude("");
                                        card.setLongitude("");
                                        // times becomes the slot's HHmm value, e.g. 830 for an
                                        // 08:30 am_in.
                                        switch (Integer.valueOf(card.getType())) {
                                            case 1:
                                                times = Integer.valueOf(timeModel.getAm_in());
                                                break;
                                            case 2:
                                                times = Integer.valueOf(timeModel.getAm_out());
                                                break;
                                            case 3:
                                                times = Integer.valueOf(timeModel.getPm_in());
                                                break;
                                            case 4:
                                                times = Integer.valueOf(timeModel.getPm_out());
                                                break;
                                        }
                                        //判断旷工
                                        int temp = Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType()));
                                        LogUtils.i("时间", temp + "   " + times);
                                        // At or before the slot time, the slot is still open, so
                                        // it becomes the pending row.
                                        if (temp <= times) {
                                            card.setStatus("0");
                                            exit = true;
                                        } else {
                                            // After the slot time, the slot stays pending while
                                            // now lies strictly between this slot and the next;
                                            // otherwise it is marked absent (6). For the last
                                            // slot, listTime.get(i + 1) throws and control moves
                                            // to the catch block.
                                            if (i < listTime.size()) {
                                                if (temp > listTime.get(i) && temp < listTime.get(i + 1)) {
                                                    card.setStatus("0");
                                                    exit = true;
                                                } else {
                                                    card.setStatus("6");
                                                }
                                            } else {
                                                card.setStatus("0");
                                                exit = true;
                                            }
                                        }

                                        // Inserting at i shifts later records right, which keeps
                                        // row i aligned with slot i for the following iterations.
                                        data.add(i, card);
                                    }
                                } catch (Exception e) {
                                    //下标出错
                                    card = new CardRecord();
                                    card.setId("0");
                                    card.setType(timeType.get(i));
                                    card.setTime("");
                                    card.setLocation("");
                                    card.setLatitude("");
                                    card.setLongitude("");
                                    switch (Integer.valueOf(card.getType())) {
                                        case 1:
                                            times = Integer.valueOf(timeModel.getAm_in());
                                            break;
                                        case 2:
                                            times = Integer.valueOf(timeModel.getAm_out());
                                            break;
                                        case 3:
                                            times = Integer.valueOf(timeModel.getPm_in());
                                            break;
                                        case 4:
                                            times = Integer.valueOf(timeModel.getPm_out());
                                            break;
                                    }
                                    //判断旷工
                                    int temp = Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType()));
                                    LogUtils.i("时间", temp + "   " + times);
                                    // Trace with slots 830, 1130, 1400 and 1730, no records and
                                    // now 1200. Slot 0 lands here: 1200 is not between 830 and
                                    // 1130, so status 6 is inserted. Slot 1 lands here too: 1200
                                    // lies between 1130 and 1400, so status 0 is inserted and the
                                    // loop stops.
                                    if (temp < times) {
                                        card.setStatus("0");
                                        exit = true;
                                    } else {
                                        // Only a slot with a successor checks the window; the last
                                        // slot becomes pending even after its time has passed.
                                        if (i < listTime.size() - 1) {

                                            try {
                                                if (temp > listTime.get(i) && temp < listTime.get(i + 1)) {
                                                    card.setStatus("0");
                                                    exit = true;
                                                } else {
                                                    card.setStatus("6");
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                card.setStatus("6");
                                            }

                                        } else {
                                            card.setStatus("0");
                                            exit = true;
                                        }
                                    }

                                    data.add(i, card);
                                    e.printStackTrace();
                                }

                                // Later slots get no placeholder in this load; they appear once an
                                // earlier slot has a record.
                                if (exit){
                                    break;
                                }
                            }
                        } else {
                            //没有周期 休息日
                            emptyView.setEmptyTip("您当天休息!",0);
                            listView.setEmptyView(emptyView);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    toast(res.getMsg());
                }
                // Runs for both success and failure statuses, rebuilding the adapter over whatever
                // data now holds.
                setAdapter();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On a network failure data keeps its previous rows and the adapter is not
                // rebuilt.
                LogUtils.i("error", throwable.toString());
                toast(R.string.time_out);
                loadingView.hideLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs once the request ends, so the loading view is hidden after success as well.
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only the detail label is routed here. The approver values are those of the last
        // successful load, or empty before one.
        switch (view.getId()) {
            case R.id.iv_detail:
                //查询
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAudit", isAudit);
                bundle.putString("approver_id", approver_id);
                bundle.putString("approver_name", approver_name);
                skip(AttendanceStatisticsActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }

    /**
     * Builds a fresh adapter over data and attaches it. convert shows either a pending clock-in
     * row or a recorded row, depending on the card's status.
     */
    public void setAdapter() {
        adapter = new CommonAdapter<CardRecord>(mContext, data, R.layout.list_item_attendance) {
            @Override
            public void convert(MyViewHolder holder, CardRecord card) {
                TextView time = (TextView) holder.getView(R.id.tv_time);
                LinearLayout layout_address = (LinearLayout) holder.getView(R.id.layout_address);
                LinearLayout layout_new = (LinearLayout) holder.getView(R.id.layout_address_new);
                TextView tv_address_state = (TextView) holder.getView(R.id.tv_address_state);
                TextView tvaddress = (TextView) holder.getView(R.id.tv_address);
                ImageView state = (ImageView) holder.getView(R.id.iv_state);
                TextView shengqing = (TextView) holder.getView(R.id.tv_shengqing);
                TextView reset = (TextView) holder.getView(R.id.tv_reset);
                LinearLayout layout_card = (LinearLayout) holder.getView(R.id.layout_card);
                TextView tv_time_flow = (TextView) holder.getView(R.id.tv_time_flow);
                TextView tv_card_type = (TextView) holder.getView(R.id.tv_card_type);
                TextView tv_address_new = (TextView) holder.getView(R.id.tv_address_new);


                int temp = Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType()));
                int position = holder.getPosition();

                String mTime = "";
                // Status 0 is the pending placeholder from initHttp: it shows the clock-in button,
                // the live clock and the location check instead of the record details.
                if (card.getStatus().equals("0")) {
                    //待打卡
                    layout_card.setVisibility(View.VISIBLE);
                    layout_new.setVisibility(View.VISIBLE);
                    shengqing.setVisibility(View.GONE);
                    state.setVisibility(View.GONE);
                    layout_address.setVisibility(View.GONE);
                    //外勤
                    if (getDistance(Latitude, Longitude, lat, lon)) {
                        tv_address_state.setText("外勤");
                        tv_address_state.setBackgroundResource(R.drawable.share_score_bg_add);
                        tv_address_state.setTextColor(ContextCompat.getColor(AttendanceActivity.mContext, R.color.tv_address));
                        tv_address_new.setText("当前不在考勤范围:" + address);
                    } else {
                        tv_address_state.setText("正常");
                        tv_address_state.setTextColor(ContextCompat.getColor(AttendanceActivity.mContext, R.color.common_bg));
                        tv_address_state.setBackgroundResource(R.drawable.share_score_bg);
                        tv_address_new.setText("已进入考勤范围:" + address);
                    }
                    // One ticking thread serves every pending row. Later binds only point it at
                    // the newest clock label, since row views can be reused.
                    if (null == timeThread) {
                        timeThread = new MyThread(tv_time_flow);
                        timeThread.start();//启动时钟动态变化
                    } else {
                        timeThread.tv = tv_time_flow;
                    }
                    //类型显示
                    if (card.getType().equals("1") || card.getType().equals("3")) {
                        tv_card_type.setText("上班打卡");
                    } else {
                        tv_card_type.setText("下班打卡");
                    }

                    // Shows this slot's scheduled time from the HH:mm model.
                    switch (card.getType()) {
                        case "1":
                            mTime = "上班时间为" + timeModels.getAm_in();
                            break;
                        case "2":
                            mTime = "下班时间为" + timeModels.getAm_out();
                            break;
                        case "3":
                            mTime = "上班时间为" + timeModels.getPm_in();
                            break;
                        case "4":
                            mTime = "下班时间为" + timeModels.getPm_out();
                            break;
                    }
                    time.setText(mTime);


                } else {
                    // A recorded row hides the clock-in area and shows the status icon, the
                    // address where the card was made and the punch time next to the scheduled
                    // time.
                    layout_card.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                    layout_address.setVisibility(View.VISIBLE);
                    layout_new.setVisibility(View.GONE);
                    tvaddress.setText(card.getLocation());
                    switch (card.getType()) {
                        case "1":
                            mTime = "打卡时间" + card.getTime() + " ( 上班时间为" + timeModels.getAm_in() + " )";
                            break;
                        case "2":
                            mTime = "打卡时间" + card.getTime() + " ( 下班时间为" + timeModels.getAm_out() + " )";
                            break;
                        case "3":
                            mTime = "打卡时间" + card.getTime() + " ( 上班时间为" + timeModels.getPm_in() + " )";
                            break;
                        case "4":
                            mTime = "打卡时间" + card.getTime() + " ( 下班时间为" + timeModels.getPm_out() + " )";
                            break;
                    }
                    time.setText(mTime);
                    // The default button text; make-up rows overwrite it below according to
                    // resub_state.
                    shengqing.setText("申请补卡");
                    switch (card.getStatus()) {
                        case "1":
                            state.setImageResource(R.mipmap.icon_state_1);
                            shengqing.setVisibility(View.GONE);
                            // The redo button shows only until the current time passes this slot's
                            // time. The row position is used to index listTime because merged rows
                            // sit at their slot index.
                            if (Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType())) > listTime.get(holder.getPosition())) {
                                reset.setVisibility(View.GONE);
                            } else {
                                reset.setVisibility(View.VISIBLE);
                            }

                            break;
                        case "2"://外勤
                            state.setImageResource(R.mipmap.waiqing);
                            shengqing.setVisibility(View.VISIBLE);
                            reset.setVisibility(View.GONE);
                            break;
                        case "3"://迟到
                            state.setImageResource(R.mipmap.icon_state_3);
                            shengqing.setVisibility(View.VISIBLE);
                            reset.setVisibility(View.GONE);
                            break;
                        case "4"://早退
                            state.setImageResource(R.mipmap.icon_state_6);
                            shengqing.setVisibility(View.VISIBLE);
                            reset.setVisibility(View.GONE);
                            break;
                        // Make-up rows hide the status icon and the location. The button text
                        // follows resub_state 1, 2 or 3; any other value keeps the default text.
                        case "5": //补卡
                            shengqing.setVisibility(View.VISIBLE);
                            state.setVisibility(View.GONE);
                            layout_address.setVisibility(View.GONE);
                            if (card.getResub_state().equals("1")) {//审核中
                                shengqing.setText("补卡-审批中>");
                                shengqing.setBackgroundResource(R.drawable.share_score_bg);
                                shengqing.setTextColor(ContextCompat.getColor(AttendanceActivity.mContext, R.color.common_bg));
                            } else if (card.getResub_state().equals("2")) {//已通过
                                shengqing.setText("补卡-已通过>");
                                shengqing.setBackgroundResource(R.drawable.share_score_bg);
                                shengqing.setTextColor(ContextCompat.getColor(AttendanceActivity.mContext, R.color.common_bg));
                            } else if (card.getResub_state().equals("3")) {//未通过
                                shengqing.setText("补卡-未通过>");
                                shengqing.setBackgroundResource(R.drawable.share_score_bg_red);
                                shengqing.setTextColor(ContextCompat.getColor(AttendanceActivity.mContext, R.color.red));
                            }
                            break;
                        case "6"://旷工
                            state.setVisibility(View.VISIBLE);
                            state.setImageResource(R.mipmap.icon_state_4);
                            shengqing.setVisibility(View.VISIBLE);
                            layout_address.setVisibility(View.GONE);
                            reset.setVisibility(View.GONE);
                            break;

                    }
                }

                // Opens the make-up form for this row's slot. The exception is a make-up row still
                // under approval or already approved, which opens the record list instead.
                shengqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // time and timeType stay null when the card's type is outside 1 to 4.
                        String time = null, timeType = null;

                        switch (card.getType()) {
                            case "1":
                                time = timeModels.getAm_in();
                                timeType = "上班时间";
                                break;
                            case "2":
                                time = timeModels.getAm_out();
                                timeType = "下班时间";
                                break;
                            case "3":
                                time = timeModels.getPm_in();
                                timeType = "上班时间";
                                break;
                            case "4":
                                time = timeModels.getPm_out();
                                timeType = "下班时间";
                                break;
                        }
                        if (card.getStatus().equals("5")) {
                            //补卡记录
                            if (card.getResub_state().equals("1") || card.getResub_state().equals("2")) {
                                //审批中或已通过 查看记录
                                skip(CardRecordActivity.class, SkipType.RIGHT_IN);
                            } else {
                                //申请补卡
                                Bundle bundle = new Bundle();
                                bundle.putString("id", card.getId());
                                bundle.putString("type", card.getType());
                                bundle.putString("time", time);
                                bundle.putString("date", date);
                                bundle.putString("timeType", timeType);
                                bundle.putString("approver_id", approver_id);
                                bundle.putString("approver_name", approver_name);
                                bundle.putString("time_id", time_id);
                                skip(AttendanceCardActivity.class, bundle, SkipType.RIGHT_IN);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", card.getId());
                            bundle.putString("type", card.getType());
                            bundle.putString("time", time);
                            bundle.putString("date", date);
                            bundle.putString("timeType", timeType);
                            bundle.putString("approver_id", approver_id);
                            bundle.putString("approver_name", approver_name);
                            bundle.putString("time_id", time_id);
                            skip(AttendanceCardActivity.class, bundle, SkipType.RIGHT_IN);
                        }
                    }
                });

                // Redo sends only the record id; on success initHttp reloads the list.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PostCard(card.getId());
                    }
                });
                // Chooses the status to send from the slot's HHmm time and the current time.
                layout_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int times = 0;
                        // Subtracting one from the type selects the slot, so type 1 maps to case 0
                        // and am_in.
                        switch (Integer.valueOf(card.getType())-1) {
                            case 0:
                                times = Integer.valueOf(timeModel.getAm_in());
                                break;
                            case 1:
                                times = Integer.valueOf(timeModel.getAm_out());
                                break;
                            case 2:
                                times = Integer.valueOf(timeModel.getPm_in());
                                break;
                            case 3:
                                times = Integer.valueOf(timeModel.getPm_out());
                                break;
                        }
                        if (card.getType().equals("1") || card.getType().equals("3")) {
                            //判断上班时间
                            if (Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType())) < times) {
                                PostCard(card.getType(), 1);//上班打卡
                            } else {
                                PostCard(card.getType(), 3);//迟到
                            }
                        } else if (card.getType().equals("2") || card.getType().equals("4")) {
                            //判断下班时间
                            if (Integer.valueOf(DateUtils.getToDate(DateFormatEnum.hm_.getType())) < times) {
                                //早退
                                initPop(card.getType());
                            } else {
                                PostCard(card.getType(), 1);//下班打卡
                            }

                        }
                    }
                });

            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * remarks holds the text last confirmed in the early-leave popup and is sent with every
     * clock-in post. time holds the HH:mm:ss of the last post for the success popup.
     */
    String remarks = "", time = "";

    /**
     * 打卡
     */
    public void PostCard(String card, int type) {
        // address is set only by a successful location fix, so clocking in is blocked until one
        // arrives.
        if (TextUtil.isEmpty(address)) {
            toast("未获取定位信息");
        } else {
            // Kept in the field so initPopOk can show it once the asynchronous response arrives.
            time = DateUtils.getToDate(DateFormatEnum.hms.getType());
            final String url = AppShareData.getHost() + "/api/clockIn/addOne";
            final RequestParams params = new RequestParams(url);
            params.addBodyParameter("uid", AppShareData.getUserId());
            params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
            params.addBodyParameter("type", card);
            params.addBodyParameter("location", address);
            //判读外勤
            if (getDistance(Latitude, Longitude, lat, lon)) {
                params.addBodyParameter("status", 2 + "");
            } else {
                params.addBodyParameter("status", type + "");
            }
            params.addBodyParameter("remarks", remarks);
            params.addBodyParameter("time_id", time_id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i(TAG, s);
                    ResponseVO res = HttpUtils.getRes(s);
                    if (res.getStatus().equals("1")) {
                        // The popup follows the requested type, not the status sent, so a field
                        // clock-in still shows the normal or late popup. Types other than 1, 3 and
                        // 4 show no popup.
                        switch (type) {
                            case 1:
                                initPopOk(1);
                                break;
                            case 3:
                                initPopOk(3);
                                break;
                            case 4:
                                initPopOk(4);
                                break;
                        }

                    } else {
                        toast(res.getMsg());
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed post only toasts; the list is not reloaded.
                    LogUtils.i("error", throwable.toString());
                    toast(R.string.time_out);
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

    /**
     * 重新打卡
     */
    public void PostCard(String id) {
        // Requires a location fix like a new clock-in does, although only the record id is sent.
        if (TextUtil.isEmpty(address)) {
            toast("未获取定位信息");
        } else {
            final String url = AppShareData.getHost() + "/api/ClockIn/updateOne";
            final RequestParams params = new RequestParams(url);
            params.addBodyParameter("id", id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i(TAG, s);
                    ResponseVO res = HttpUtils.getRes(s);
                    // The list reloads only on status 1; the server's message is toasted in either
                    // case.
                    if (res.getStatus().equals("1")) {
                        initHttp();
                    }
                    toast(res.getMsg());

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.i("error", throwable.toString());
                    toast(R.string.time_out);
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

    /**
     * Early-leave confirmation. It shows the current date and time and the address; confirm copies
     * the typed remark into remarks, dismisses the popup and posts the slot with status 4.
     */
    public void initPop(String type) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_leave_early, null);
        final EditText tv_5 = v.findViewById(R.id.tv_5);
        TextView time = v.findViewById(R.id.textView33);
        TextView add = v.findViewById(R.id.textView35);
        time.setText(DateUtils.getToDate(DateFormatEnum.ymdhms.getType()));
        add.setText(address);
        Button btn1 = v.findViewById(R.id.btn_no);
        Button btn2 = v.findViewById(R.id.btn_confirm);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toast("取消");
                pop.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarks = tv_5.getText().toString();
                pop.dismiss();
                PostCard(type, 4);
            }
        });


        // Sized to its content and placed in the screen centre; focusable and outside-touchable,
        // with a transparent background.
        pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);//后两个参数是width和height
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to 0.2 while the popup is up; the dismiss listener sets it back to 1.
        Util.backgroundAlpha(this, (float) 0.2); //0.0-1.0
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //关闭时恢复背景透明度
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(AttendanceActivity.this, (float) 1);
            }
        });
    }

    /**
     * Success popup after a clock-in. Type 1 keeps the layout's own title on the first background;
     * every other type gets the second background and a success title. Confirming reloads the list
     * and dismisses the popup.
     */
    public void initPopOk(int type) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_card_ok, null);
        TextView btn_confirm = v.findViewById(R.id.btn_confirm);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_time = v.findViewById(R.id.tv_time);
        RelativeLayout layout = v.findViewById(R.id.layout);

        // Shows the HH:mm:ss that PostCard stored before sending the request.
        tv_time.setText(time);
        if (type == 1) {
            layout.setBackgroundResource(R.drawable.share_card_bg1);
        } else {
            layout.setBackgroundResource(R.drawable.share_card_bg2);
            tv_title.setText("打卡成功");
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新界面
                initHttp();
                pop.dismiss();
            }
        });

        // The height is fixed at 300dp, converted to pixels for this screen.
        pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(mContext, 300));//后两个参数是width和height
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, (float) 0.2); //0.0-1.0
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //关闭时恢复背景透明度
        pop.setOnDismissListener(() -> Util.backgroundAlpha(this, (float) 1));
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // This only warns: the client is still set up and the request still starts.
        if (!isLocationEnabled()) {
            toast("检查当前应用定位权限是否打开");
        }
        // The client and its options are created once and reused if initLocation runs again.
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
        }
        if (null == mLocationOption) {
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);//获取一次定位结果
        }
        // Only an error-free result updates the position and address. The adapter is then
        // refreshed on the UI thread so pending rows recheck the distance and show the new
        // address.
        mlocationClient.setLocationListener(amapLocation -> {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                LogUtils.i(TAG, "定位：" + amapLocation.getAddress());

                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                Latitude = amapLocation.getLatitude();//获取纬度
                Longitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getAddress();
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                String city = amapLocation.getCity();//城市信息
                String district = amapLocation.getDistrict();//城区信息
                String street = amapLocation.getStreet();//街道信息
                String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                // The parts are joined with no separators.
                address = city + district + street + streetNum;

                runOnUiThread(() -> {
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mlocationClient.setLocationOption(mLocationOption);
        // Stopping first and then starting issues a new one-shot request with the current options.
        mlocationClient.stopLocation();
        mlocationClient.startLocation();
    }

    //地球半径，单位千米
    private static double EARTH_RADIUS = 6378.137;

    /**
     * 转化为弧度(rad)
     */
    private static double getRadian(double degree) {
        // Degrees to radians; for example, 180 gives pi.
        return degree * Math.PI / 180.0;
    }

    /**
     * 计算两点之间的距离（单位米）并判断是否超出考勤范围
     *
     * @return false 正常 true 外勤
     */
    public boolean getDistance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine distance on a sphere of radius EARTH_RADIUS in kilometres, turned into whole
        // metres and compared with range. Example: points 0.001 degrees of latitude apart on one
        // meridian give a of about 1.745e-5 rad and s of about a; times 6378.137 km that is 0.1113
        // km, so m = 111, and with range 100 the method returns true.
        LogUtils.i("定位", "lat1=" + lat1 + "| lng1=" + lng1 + "\n" + "lat2=" + lat2 + "|lng2=" + lng2);
        double radLat1 = getRadian(lat1);
        double radLat2 = getRadian(lat2);

        double a = radLat1 - radLat2;
        double b = getRadian(lng1) - getRadian(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS;
        s = s * 1000;
        // Truncates toward zero, so 111.9 m counts as 111.
        int m = new Double(s).intValue();
        LogUtils.i("距离", s + "==" + range);
        // A distance equal to range still counts as inside.
        if (m > range) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onResume() {
        // Reloads on every resume, so coming back from the make-up or statistics screens refreshes
        // the list.
        super.onResume();
        initHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With isOk false, MyThread leaves its loop on its next check, within about a second.
        isOk = false;
        if (null != mlocationClient) {
            LogUtils.i("结束定位");
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        // Removing all messages drops clock ticks already queued for this activity's views.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so setText runs on the UI thread. Message 1 carries the TextView that receives
     * the current HH:mm:ss.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    TextView tv = (TextView) msg.obj;
                    tv.setText(DateUtils.getToDate(DateFormatEnum.hms.getType()));
                    break;
            }
        }
    };

    /**
     * Started by the first pending row and not recreated afterwards; later binds only change its
     * target view.
     */
    MyThread timeThread;

    //定时
    class MyThread extends Thread {
        /**
         * volatile so the ticking thread sees the label that convert reassigns on the main thread.
         */
        volatile TextView tv;

        MyThread(TextView tv) {
            this.tv = tv;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Posts one tick per second while isOk is true, each carrying the tv current at
                // send time. An interrupt ends the loop.
                while (isOk) {
                    Message msg = handler.obtainMessage();

                    msg.what = 1;
                    msg.obj = tv;
                    handler.sendMessage(msg);

                    Thread.sleep(1000);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
