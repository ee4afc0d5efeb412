/*
 * Shows a patrol summary for one chosen day. initView puts today in the date label and wires the
 * calendar, scheduling, NFC and pull-to-refresh controls. initData requests the counts for mDates
 * and writes them into the labels. A bottom popup calendar, built once and then reused, lets the
 * user pick another day; confirming copies the pick into mDates and requests again. onclick opens
 * the record, statistics and scan screens, passing mDates where a date is needed.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.VpSwipeRefreshLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyPatrolNewActivity extends BaseActivity {
    @Bind(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.tv_nfc)
    TextView tv_nfc;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.ib_calendar)
    ImageButton ib_calendar;
    @Bind(R.id.tv_xjpb)
    TextView tv_xjpb;
    /**
     * mDates is the date sent to the server and passed on to the record screens, while mDate only
     * fills the first label. Selecting a day in the calendar keeps it in selectDates, and mDates
     * takes it only when tv_sure is tapped.
     */
    String mDates = null;
    String mDate = null;
    private String selectDates;

    private PopupWindow pw;
    //弹出控件
    ImageButton mLeft, mRight;
    CalendarView mCalendarView;
    TextView tv_month, tv_sure, tv_cancel;
    private String selectDate;

    public SafetyPatrolNewActivity() {
        super(R.layout.activity_safety_patrol_new);
    }

    @Override
    public int getTitleName() {
        return R.string.home_patrol;
    }

    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.erweima, R.id.ib_back})
    public void onclick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ib_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.layout1:
                // layout1 to layout3 open the same record screen and differ only in cursor 0, 1 or
                // 2. Each passes the current mDates, so after a day is confirmed in the calendar
                // the records follow that day.
                bundle.putInt("cursor", 0);
                bundle.putString("date", mDates);
                skip(PatrolRecordNewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout2:
                bundle.putInt("cursor", 1);
                bundle.putString("date", mDates);
                skip(PatrolRecordNewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout3:
                bundle.putInt("cursor", 2);
                bundle.putString("date", mDates);
                skip(PatrolRecordNewActivity.class, bundle, SkipType.RIGHT_IN);
                break;
            case R.id.layout4:
                // Identity "0" opens RecordStatisticalsActivity for the current user, with name,
                // post, avatar and today's date in DateFormatEnum.yymm format. Any other identity
                // opens RecordStatisticalActivity with no extras.
                if ("0".equals(AppShareData.getIdentity())) {
                    bundle.putString("uid", AppShareData.getUserId());
                    bundle.putString("name", AppShareData.getNickName());
                    bundle.putString("job", PrefsHelper.getPrefsHelper().getPref("xg_post_new").toString());
                    bundle.putString("avatar", AppShareData.getAvatarUrl());
                    bundle.putString("date", DateUtils.getToDate(DateFormatEnum.yymm.getType()));
                    skip(RecordStatisticalsActivity.class, bundle, SkipType.RIGHT_IN);
                } else {
                    skip(RecordStatisticalActivity.class, SkipType.RIGHT_IN);
                }
                break;
            case R.id.erweima:
                skip(CaptureActivity.class, SkipType.RIGHT_IN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        mDate = DateUtils.getToDate(DateFormatEnum.yymmdd.getType());
        mDates = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        tv_day.setText(mDate);
        // The first call only builds the popup and its listeners and does not show it, so the
        // calendar button's later call is the one that opens it.
        initCalendarView();
        //切换日期
        ib_calendar.setOnClickListener(v -> {
            initCalendarView();
        });
        //巡检排班
        tv_xjpb.setOnClickListener(v -> {
            skip(InspectionSchedulingActivity.class, SkipType.RIGHT_IN);
        });
        // The NFC entry appears only when the stored insp_nfc preference is non-empty; otherwise
        // it is hidden and gets no listener.
        if (TextUtil.isEmpty(PrefsHelper.getPrefsHelper().getPref("insp_nfc", ""))) {
            tv_nfc.setVisibility(View.GONE);
        } else {
            tv_nfc.setVisibility(View.VISIBLE);
            tv_nfc.setOnClickListener(v -> {
                skip(NFCActivity.class, SkipType.RIGHT_IN);
            });
        }
        swipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });
    }

    @Override
    public void initData() {
        // The GET query carries the user id, the enterprise id, the chosen mDates and the identity
        // flag as is_leader, and the reply is handled by the callback below.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/Inspection/inspection_index");
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("date_time", mDates);
        params.addQueryStringParameter("is_leader", AppShareData.getIdentity());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("安全巡查", result);
                ResponseVO res = HttpUtils.getRes(result);
                JSONObject json = null;
                try {
                    // Status "1" means success. In that case the payload from res.getHost() is
                    // parsed as JSON. wait_num fills both the headline and tv_1, finish_num fills
                    // tv_2 and fail_num fills tv_3. optString gives an empty string for a missing
                    // key. Any other status shows the server message and resets all four labels to
                    // zero.
                    if (res.getStatus().equals("1")) {
                        json = new JSONObject(res.getHost());
                        tv_count.setText("今天有" + json.optString("wait_num") + "个巡查任务!");
                        tv_1.setText(json.optString("wait_num"));
                        tv_2.setText(json.optString("finish_num"));
                        tv_3.setText(json.optString("fail_num"));
                    } else {
                        ToastUtils.show(res.getMsg());
                        tv_count.setText("今天有0个巡查任务!");
                        tv_1.setText("0");
                        tv_2.setText("0");
                        tv_3.setText("0");
                    }
                } catch (JSONException e) {
                    // A payload that is not valid JSON is reported here and leaves the labels as
                    // they were.
                    Util.showException(e);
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
                // xUtils calls onFinished after either success or error. The toast and the reset
                // happen only while the spinner is showing, that is for pull-to-refresh loads;
                // loads started from the calendar finish silently.
                if (swipeRefreshLayout.isRefreshing()) {
                    ToastUtils.show("刷新完成");
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    //弹窗日历组件
    public void initCalendarView() {
        // The popup is built once and kept in pw. Later calls take the else branch and only show
        // it, so the calendar keeps its last selection between openings.
        if (pw == null) {
            View pop = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_view, null);
            mLeft = pop.findViewById(R.id.ic_left);
            mRight = pop.findViewById(R.id.ic_right);
            mCalendarView = pop.findViewById(R.id.calendarView);
            tv_month = pop.findViewById(R.id.tv_month);
            tv_sure = pop.findViewById(R.id.tv_sure);
            tv_cancel = pop.findViewById(R.id.tv_cancel);
            tv_sure.setOnClickListener(v -> {
                // Confirm shows the picked day, copies the selection into mDates and reloads.
                tv_day.setText(selectDate);
                // selectDates stays null until a day is picked. In that case mDates keeps its
                // value and the same day is requested again.
                if (selectDates != null) {
                    mDates = selectDates;
                }
                initData();
                pw.dismiss();
            });
            tv_cancel.setOnClickListener(v -> {
                pw.dismiss();
            });
            mLeft.setOnClickListener(v -> {
                mCalendarView.scrollToPre();
            });
            mCalendarView.setOnYearChangeListener(year -> {
                // Changing the year in the year picker puts the new year in the header together
                // with the currently selected month.
                tv_month.setText(year + "年" + TextUtil.getMonth(mCalendarView.getSelectedCalendar().getMonth()) + "月");
            });
            mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {

                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    tv_month.setText(calendar.getYear() + "年" + TextUtil.getMonth(calendar.getMonth()) + "月");
                    // Each selection stores the day in two forms. selectDates joins year, month
                    // and day with hyphens for requests, and selectDate uses the 年, 月 and 日
                    // characters for the label. Neither takes effect until tv_sure is tapped.
                    selectDates = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + TextUtil.getMonth(calendar.getDay());
                    selectDate = calendar.getYear() + "年" + TextUtil.getMonth(calendar.getMonth()) + "月" + TextUtil.getMonth(calendar.getDay()) + "日";
                }
            });
            mRight.setOnClickListener(v -> {
                mCalendarView.scrollToNext();
            });
            tv_month.setOnClickListener(v -> {
                mCalendarView.showYearSelectLayout(mCalendarView.getCurYear());
            });

            // The popup is focusable and outside-touchable, so back or a tap outside closes it.
            // The dismiss listener then sets the window alpha back to 1.
            pw = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失
            pw.update();
            pw.setBackgroundDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.share_pop_bg));
            pw.setAnimationStyle(R.style.pullup_bottom_int);
            pw.setOnDismissListener(() -> {
                Util.backgroundAlpha(SafetyPatrolNewActivity.this, 1f);
            });
        } else {
            // The popup is shown at the bottom of the R.id.main view, and the rest of the window
            // is dimmed to half alpha until it is dismissed.
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            Util.backgroundAlpha(SafetyPatrolNewActivity.this, 0.5f);
        }
    }
}
