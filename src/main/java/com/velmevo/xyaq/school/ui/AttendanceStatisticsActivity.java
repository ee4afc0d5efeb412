/*
 * Shows one user's clock-in statistics for a selected day: summary counts, the day's clock slots,
 * and one row per slot with its status and a follow-up action. initView reads the approver details
 * from the intent and wires the title bar, the month arrows and the day picker; each of these
 * updates toDate before calling initData. initData posts the user id and toDate to the clockInList
 * endpoint and refills data, listTime and timeModels from the reply. setAdapter then builds a
 * fresh adapter over data. Row clicks read toDate and the approver fields to open the card
 * application screen or the record screen.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MonthDateView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功    能：考勤统计
 */
public class AttendanceStatisticsActivity extends BaseActivity {
    
    /**
     * Log tag for the request URL and the raw response in initData.
     */
    private final static String TAG = "考勤统计";
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    
    @Bind(R.id.base_listview)
    MyListView listView;
    
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    
    /**
     * Replaced by a new instance every time setAdapter runs.
     */
    CommonAdapter<CardRecord> adapter;
    @Bind(R.id.week_text)
    TextView tv_week;
    @Bind(R.id.date_text)
    TextView tv_date;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.iv_left)
    ImageButton iv_left;
    @Bind(R.id.iv_right)
    ImageButton iv_right;
    @Bind(R.id.monthDateView)
    MonthDateView monthDateView;
    
    /**
     * Rows for the list: the server's records plus any placeholder rows added by initData. It is
     * cleared at the start of every successful response.
     */
    List<CardRecord> data = new ArrayList<CardRecord>();
    
    /**
     * Scheduled times of up to four slots, read by the adapter to label rows and passed on when a
     * row is clicked. A setter only runs for a slot whose time is not "00:00:00".
     */
    CardTimeModel timeModels = new CardTimeModel();
    
    /**
     * Selected day as a dash-separated string. It is sent as the date parameter, compared with
     * today's date, and passed to the card screen.
     */
    String toDate;
    /**
     * Scheduled times of the slots in use, in am_in, am_out, pm_in, pm_out order. Its size sets
     * how many positions the placeholder loop in initData checks.
     */
    List<String> listTime = new ArrayList<>();
    
    /**
     * Chooses the right title button: true opens CardApproveActivity, false opens
     * CardRecordActivity for a result.
     */
    boolean isAudit = false;//是否审核老师
    /**
     * Both approver values come from the intent in initView and are only forwarded in the bundle
     * for AttendanceCardActivity.
     */
    String approver_id=""; //审核人id
    String approver_name="";//审核人姓名
    public AttendanceStatisticsActivity() {
        super(R.layout.activity_attendance_statistics);
    }
    
    @Override
    public int getTitleName() {
        return R.string.title_attendance_statistics;
    }
    
    @Override
    public void initView() {
        // The launching intent must carry extras; approver_id, approver_name and isAudit are read
        // from them. A missing boolean reads as false.
        Bundle b = getIntent().getExtras();
        approver_id = b.getString("approver_id");
        approver_name = b.getString("approver_name");
        isAudit = b.getBoolean("isAudit");
        // listView shows emptyView whenever its adapter has no rows, including after a non-success
        // status clears data.
        setLayoutParams(loadingView, emptyView);
        listView.setEmptyView(emptyView);
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0, 0, 0);
        if (isAudit) {
            mTitleBarView.setBtnRight(Integer.valueOf(R.string.title_card_attendance));
        } else {
            mTitleBarView.setBtnRight(Integer.valueOf(R.string.title_card_record));
        }
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // For auditors the right button opens the approval list. Otherwise it opens the card
        // record list with request code 1001, and a RESULT_OK return reloads this screen in
        // onActivityResult.
        mTitleBarView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAudit) {
                    skip(CardApproveActivity.class, SkipType.RIGHT_IN);
                } else {
                    skip(CardRecordActivity.class, 1001, SkipType.RIGHT_IN);
                }
            }
        });
        // The view starts on the current month, so there is no later month to move to. The right
        // arrow stays hidden until the left arrow moves back.
        iv_right.setVisibility(View.INVISIBLE);
        // Moving back one month takes the day the MonthDateView now reports and reloads. The right
        // arrow becomes visible because a later month exists again.
        iv_left.setOnClickListener(view -> {
            monthDateView.onLeftClick();
            toDate = monthDateView.getDay();
            iv_right.setVisibility(View.VISIBLE);
            initData();
        });
        iv_right.setOnClickListener(view -> {
            monthDateView.onRightClick();
            toDate = monthDateView.getDay();
            // substring(0, 7) takes the year-month part of toDate and compares it with today
            // formatted by the ym pattern. A match means the current month is reached again, so
            // the arrow hides.
            if (DateUtils.getToDate(DateFormatEnum.ym.getType()).equals(toDate.substring(0, 7))) {
                iv_right.setVisibility(View.INVISIBLE);
            }
            // When DateUtils.compare_dates returns false for toDate against today's date, both the
            // view and toDate are reset to today before the reload.
            if (!DateUtils.compare_dates(toDate, DateUtils.getToDate(DateFormatEnum.ymd.getType()))) {
                monthDateView.setTodayToView();
                toDate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
                
            }
            initData();
            
        });
        // The initial day is today in the ymd pattern. initData reads toDate, so it must be set
        // before any load.
        toDate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        
        monthDateView.setFocusable(true);
        monthDateView.setTextView(tv_date, tv_week, tv_date);
        monthDateView.setDateClick(date -> {
            toDate = date;
            // Dropping the dashes turns a yyyy-MM-dd day into a yyyyMMdd integer, so later days
            // give larger numbers and a plain comparison with today's yyyyMMdd value works.
            // Integer.valueOf throws if anything other than digits remains.
            int mdates = Integer.valueOf(date.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            /**
             * 选中日期不能超过当前日期
             */
            if (mdates > ndate) {
                // A future day is refused: the view jumps back to today and toDate is read back
                // from it before loading. Otherwise the picked day is loaded as it is.
                toast("日期不能大于当前日期");
                monthDateView.setTodayToView();
                toDate = monthDateView.getDay();
                initData();
            } else {
                
                initData();
            }
        });
    }
    
    @Override
    public void initData() {
        // The loading view is shown here and hidden in onFinished, which runs after success, error
        // or cancel.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/clockIn/clockInList";
        RequestParams params = new RequestParams(url);
        // uid and date are sent as body fields of a POST; the log line only shows them in query
        // form.
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("date", toDate);
        LogUtils.i(TAG, url + "?uid=" + AppShareData.getUserId() + "&date=" + toDate);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                // Both lists are emptied before the status check, so a non-"1" status leaves the
                // list empty and the empty view shows.
                if (data.size() > 0) {
                    data.clear();
                }
                if (listTime.size() > 0) {
                    listTime.clear();
                }
                // Status "1" means success. The payload is then read from getHost() as a JSON
                // object holding the counts, the time object and the list array.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obj = new JSONObject(res.getHost());
                        // optString yields an empty string when a key is missing, so the label
                        // then reads with no number.
                        tv1.setText("上班:" + obj.optString("work") + "天");
                        tv2.setText("迟到:" + obj.optString("later") + "次");
                        tv3.setText("早退:" + obj.optString("early") + "次");
                        tv4.setText("缺卡:" + obj.optString("lost") + "次");
                        JSONObject time = obj.optJSONObject("time");
                        // Slot codes run parallel to listTime: "1" am_in, "2" am_out, "3" pm_in,
                        // "4" pm_out, the same codes the adapter switches on. A "00:00:00" time
                        // marks a slot that is left out of both lists.
                        List<String> slotType = new ArrayList<>();
                        if (time != null) {
                            if (!time.optString("am_in").equals("00:00:00")) {
                                listTime.add(time.optString("am_in"));
                                slotType.add("1");
                                timeModels.setAm_in(time.optString("am_in"));
                            }
                            if (!time.optString("am_out").equals("00:00:00")) {
                                listTime.add(time.optString("am_out"));
                                slotType.add("2");
                                timeModels.setAm_out(time.optString("am_out"));
                            }
                            if (!time.optString("pm_in").equals("00:00:00")) {
                                listTime.add(time.optString("pm_in"));
                                slotType.add("3");
                                timeModels.setPm_in(time.optString("pm_in"));
                            }
                            if (!time.optString("pm_out").equals("00:00:00")) {
                                listTime.add(time.optString("pm_out"));
                                slotType.add("4");
                                timeModels.setPm_out(time.optString("pm_out"));
                            }
                        }
                        
                        // Server records are appended in the order received; the loop below
                        // expects them to follow slot order.
                        List<CardRecord> tempdataAll = JSON.parseArray(obj.optString("list"), CardRecord.class);
                        data.addAll(tempdataAll);
                        // For any day but today, each slot position must hold a record of that
                        // slot's type; a missing one is filled with a status "6" (not clocked)
                        // placeholder. Example: slots 1, 2, 3, 4 and records of types 1 and 3. At
                        // i=0 the types match. At i=1 it finds type 3 and inserts a type 2
                        // placeholder. At i=2 type 3 matches. At i=3 it runs past the end,
                        // data.get throws, and the catch inserts a type 4 placeholder, giving four
                        // rows. Today's date gets no placeholders.
                        for (int i = 0; i < listTime.size(); i++) {
                            try {
                                if (!toDate.equals(DateUtils.getToDate(DateFormatEnum.ymd.getType()))) {
                                    if (data.get(i).getType().equals(slotType.get(i))) {
                                        LogUtils.i(TAG, "打卡记录存在 type=" + (i + 1));
                                    } else {
                                        CardRecord card = new CardRecord();
                                        card.setId("0");
                                        card.setType(slotType.get(i));
                                        card.setTime("");
                                        card.setLocation("");
                                        card.setLatitude("");
                                        card.setLongitude("");
                                        card.setStatus("6");
                                        data.add(i, card);
                                    }
                                }
                            } catch (Exception e) {
                                CardRecord card = new CardRecord();
                                card.setId("0");
                                card.setType(slotType.get(i));
                                card.setTime("");
                                card.setLocation("");
                                card.setLatitude("");
                                card.setLongitude("");
                                card.setStatus("6");
                                data.add(i, card);
                                e.printStackTrace();
                            }
                        }
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    toast(res.getMsg());
                }
                // Runs for both status outcomes, so the list reflects the cleared or refilled
                // data. onError does not call it, so the previous rows stay on screen after a
                // network failure.
                setAdapter();
                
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
                loadingView.hideLoading();
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code the right title button uses when not auditing. A RESULT_OK
        // return reloads the current day.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View view) {
        
    }
    
    /**
     * Builds a new adapter over data and attaches it to the list; it is called at the end of each
     * successful response.
     */
    public void setAdapter() {
        LogUtils.i("data", "" + data.size());
        adapter = new CommonAdapter<CardRecord>(mContext, data, R.layout.list_item_attendance) {
            @Override
            public void convert(MyViewHolder holder, CardRecord card) {
                TextView time = holder.getView(R.id.tv_time);
                LinearLayout layout_address = holder.getView(R.id.layout_address);
                LinearLayout layout_new = holder.getView(R.id.layout_address_new);
                TextView tvaddress = holder.getView(R.id.tv_address);
                ImageView state = holder.getView(R.id.iv_state);
                TextView shengqing = holder.getView(R.id.tv_shengqing);
                TextView reset = holder.getView(R.id.tv_reset);
                LinearLayout layout_card = holder.getView(R.id.layout_card);
                String mTime = "";
                // Every row starts from the same visibility: card layout and new-address layout
                // hidden, state icon and address shown. The status switch then hides what that
                // status does not use.
                layout_card.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                layout_address.setVisibility(View.VISIBLE);
                layout_new.setVisibility(View.GONE);
                tvaddress.setText(card.getLocation());
                // 1上班,2下班
                switch (card.getType()) {
                    case "1":
                        
                        mTime = "打卡时间" + TextUtil.isEmptyText(card.getTime(), "无") + " ( 上班时间为" + timeModels.getAm_in() + " )";
                        break;
                    case "2":
                        mTime = "打卡时间" + TextUtil.isEmptyText(card.getTime(), "无") + " ( 下班时间为" + timeModels.getAm_out() + " )";
                        break;
                    case "3":
                        mTime = "打卡时间" + TextUtil.isEmptyText(card.getTime(), "无") + " ( 上班时间为" + timeModels.getPm_in() + " )";
                        break;
                    case "4":
                        mTime = "打卡时间" + TextUtil.isEmptyText(card.getTime(), "无") + " ( 下班时间为" + timeModels.getPm_out() + " )";
                        break;
                    
                    default:
                        break;
                }
                time.setText(mTime);
                // Statuses 2, 3 and 4 show the application link and hide reset. Status 5 hides the
                // icon and address and sets the link text from the resubmission state. Status 6 is
                // the placeholder built in initData. Status 1 hides the link.
                switch (card.getStatus()) {
                    case "1"://正常
                        state.setImageResource(R.mipmap.icon_state_1);
                        shengqing.setVisibility(View.GONE);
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
                    case "5"://缺勤
                        shengqing.setVisibility(View.VISIBLE);
                        state.setVisibility(View.GONE);
                        layout_address.setVisibility(View.GONE);
                        // Resubmission states 1, 2 and 3 set the in-review, approved and rejected
                        // text and colours. Any other value leaves the link's text and colours
                        // unchanged.
                        if (card.getResub_state().equals("1")) {
                            shengqing.setText("补卡-审批中>");
                            shengqing.setBackgroundResource(R.drawable.share_score_bg);
                            
                            shengqing.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        } else if (card.getResub_state().equals("2")) {
                            shengqing.setText("补卡-已通过>");
                            shengqing.setBackgroundResource(R.drawable.share_score_bg);
                            
                            shengqing.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                        } else if (card.getResub_state().equals("3")) {
                            shengqing.setText("补卡-未通过>");
                            shengqing.setBackgroundResource(R.drawable.share_score_bg_red);
                            
                            shengqing.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        }
                        break;
                    case "6"://未打卡
                        state.setVisibility(View.VISIBLE);
                        state.setImageResource(R.mipmap.icon_state_4);
                        shengqing.setVisibility(View.VISIBLE);
                        layout_address.setVisibility(View.GONE);
                        reset.setVisibility(View.GONE);
                        break;
                    
                    default:
                        break;
                }
                // The listener reads card, toDate and the approver fields when the click happens.
                shengqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String time = null;
                        String timeType = null;
                        // Uses the same type-to-schedule mapping as the row label. Unknown types
                        // leave time and timeType null in the bundle.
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
                            
                            default:
                                break;
                        }
                        if (card.getStatus().equals("5")) {//缺卡
                            if (!(card.getResub_state().equals("1") || card.getResub_state().equals("2"))) {//审核中或者已通过 都不能去补卡申请
                                // The bundle carries the record id, slot type, scheduled time,
                                // selected day, approver, timeType and time_id to
                                // AttendanceCardActivity.
                                Bundle bundle = new Bundle();
                                bundle.putString("id", card.getId());
                                bundle.putString("type", card.getType());
                                bundle.putString("time", time);
                                bundle.putString("date", toDate);
                                bundle.putString("timeType", timeType);
                                bundle.putString("approver_id", approver_id);
                                bundle.putString("approver_name", approver_name);
                                bundle.putString("time_id", card.getTime_id());
                                skip(AttendanceCardActivity.class, bundle, SkipType.RIGHT_IN);
                            } else {//跳转到补卡记录列表
                                skip(CardRecordActivity.class, SkipType.RIGHT_IN);
                            }
                            
                        } else {//其他状态去打卡
                            // Every other status, including placeholders with id "0", opens the
                            // same card screen with the same bundle keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("id", card.getId());
                            bundle.putString("type", card.getType());
                            bundle.putString("time", time);
                            bundle.putString("date", toDate);
                            bundle.putString("timeType", timeType);
                            bundle.putString("approver_id", approver_id);
                            bundle.putString("approver_name", approver_name);
                            bundle.putString("time_id", card.getTime_id());
                            skip(AttendanceCardActivity.class, bundle, SkipType.RIGHT_IN);
                        }
                    }
                });
                
            }
        };
        // Replacing the adapter on each load redraws all rows from data.
        listView.setAdapter(adapter);
    
}
}
