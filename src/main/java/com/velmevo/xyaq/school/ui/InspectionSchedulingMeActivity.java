/*
 * Shows the signed-in user's inspection schedule for the day picked on a calendar. Picking a date
 * formats it as a query string and fetches that day's schedule over HTTP. The result is flattened
 * into one list of header rows (type 1) and task rows (type 2) and shown in a recycler view, which
 * falls back to an empty view. Tapping a started task opens one of three detail screens, chosen by
 * task type, passing the task's fields and the selected date. Once a date has been picked, the
 * schedule is fetched again each time the screen resumes.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.InspectionMeAdApter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SchedulingMeModel;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InspectionSchedulingMeActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    /**
     * The layout resource goes to the base class constructor.
     */
    public InspectionSchedulingMeActivity() {
        super(R.layout.activity_inspection_scheduling_me);
    }

    @Override
    public int getTitleName() {
        return 0;
    }


    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    @Bind(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @Bind(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.iv_down)
    ImageView iv_down;

    InspectionMeAdApter adapter;
    /**
     * getData clears and refills this same list before notifying the adapter, and the click
     * handler indexes it by position. It must therefore be changed in place, never replaced.
     */
    List<SchedulingMeModel> data = new ArrayList<>();
    /**
     * Display label built in onCalendarSelect: month 3, day 7 gives "3月7日".
     */
    String mDate;
    /**
     * Query value sent as date_time and passed to detail screens. It is the year, month and day
     * joined by dashes, with month and day run through TextUtil.getMonth.
     */
    String date;

    /**
     * Stays false until onCalendarSelect has set date. Until then, onResume does not send a
     * request with a null date.
     */
    boolean isLoad = false;

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setBtnRight("今", R.color.common_bg);
        titleBarView.setTitleText("我的");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        // The right button, labelled "今" (today), scrolls the calendar back to the current date.
        titleBarView.setBtnRightOnclickListener(v -> mCalendarView.scrollToCurrent());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setEmptyView(empty_view);
        adapter = new InspectionMeAdApter(mContext, data);
        mRecyclerView.setAdapter(adapter);

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // Toggles the calendar between expanded and shrunk. The arrow turns 0 to 180 degrees on
        // expand and 180 to 0 on shrink, so its angle follows the layout's state.
        iv_down.setOnClickListener(v -> {
            RotateAnimation ra;
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink();
                ra = new RotateAnimation(180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                mCalendarLayout.expand();
                ra = new RotateAnimation(0, 180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }

            //旋转速度
            ra.setDuration(30);
            //采用线性变化，匀速变化
            ra.setInterpolator(new LinearInterpolator());
            //反转
            ra.setRepeatMode(Animation.REVERSE);
            // Keeps the arrow at its end angle after the 30 ms turn instead of snapping back.
            ra.setFillAfter(true);
            iv_down.startAnimation(ra);
        });

        // Applies the app colours to the calendar background, selected day, scheme marks and
        // theme.
        mCalendarView.setBackground(ContextCompat.getColor(mContext, R.color.white), 0, ContextCompat.getColor(mContext, R.color.base_color));
        mCalendarView.setSelectedColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white));
        mCalendarView.setSchemeColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg));
        mCalendarView.setThemeColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg));

        // The position indexes data directly, so rows must line up one-to-one with the list built
        // in getData.
        adapter.setOnItemClickLitener((view, positon) -> {
            SchedulingMeModel model = data.get(positon);
            // An is_valid of "0" means the task has not started: the toast says details can't be
            // viewed yet.
            if (model.getIs_valid().equals("0")) {
                ToastUtils.show("未开始，无法查看详情！");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("insp_id",model.getInsp_id());
                bundle.putString("insp_name",model.getInsp_name());
                bundle.putString("flow_id",model.getFlow_id());
                bundle.putString("task_type",model.getTask_type());
                bundle.putString("task_name",model.getTask_name());
                bundle.putString("task_time",model.getTask_time());
                bundle.putString("is_valid",model.getIs_valid());
                bundle.putString("data_type",model.getData_type());
                bundle.putString("pid", AppShareData.getUserId());
                bundle.putString("date",date);
                // Task type "1", "2" and "3" each open their own detail activity. Any other value
                // opens nothing.
                switch (model.getTask_type()) {
                    case "1":
                        skip(SafetyPatrolActivityDetail.class, bundle, SkipType.RIGHT_IN);
                        break;
                    case "2":
                        skip(InspectionDetailActivityDetail.class, bundle, SkipType.RIGHT_IN);
                        break;
                    case "3":
                        skip(SafetyGuideActivityDetail.class, bundle, SkipType.RIGHT_IN);
                        break;
                }
            }
        });
        // The submit button opens CaptureActivity.
        btn_submit.setOnClickListener(v ->skip(CaptureActivity.class, SkipType.RIGHT_IN));
    }

    @Override
    public void initData() {
    }

    /**
     * Sends a GET request for the current date with the enterprise id and user id. The loading
     * dialog shown here is dismissed in onFinished.
     */
    public void getData() {
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/Inspection/person_scheduling");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("date_time", date);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("巡检排班", result);
                ResponseVO res = HttpUtils.getRes(result);
                // The list is cleared before the status check. A failed status therefore ends with
                // an empty list, the empty view, and a toast with the server message.
                data.clear();

                if (res.getStatus().equals("1")) {
                    // The payload string is parsed as an object holding two arrays, "allday" and
                    // "normal".
                    JSONObject obj = JSON.parseObject(res.getHost());
                    List<SchedulingMeModel> temp = JSON.parseArray(obj.getString("allday"), SchedulingMeModel.class);
                    List<SchedulingMeModel> normal = JSON.parseArray(obj.getString("normal"), SchedulingMeModel.class);

                    // All-day tasks go under one header row labelled "全天" (all day), followed by
                    // each task as a type 2 row.
                    if (temp.size() > 0) {
                        SchedulingMeModel m = new SchedulingMeModel();
                        m.setGroupName("全天");
                        m.setType(1);
                        data.add(m);
                        for (SchedulingMeModel item : temp) {
                            item.setType(2);
                            data.add(item);
                        }
                    }

                    // Each "normal" entry is a time slot: its hour_time becomes a header row, then
                    // its task_list follows. For example, slots with 2 tasks and 1 task give
                    // header, task, task, header, task, which is 5 rows.
                    if (normal.size() > 0) {
                        for (SchedulingMeModel list : normal) {
                            SchedulingMeModel m = new SchedulingMeModel();
                            m.setGroupName(list.getHour_time());
                            m.setType(1);
                            data.add(m);
                            for (SchedulingMeModel item : list.getTask_list()) {
                                item.setType(2);
                                data.add(item);
                            }
                        }
                    }
                } else {
                    toast(res.getMsg());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the list is not cleared, so rows from the previous request stay on
                // screen.
                Util.showException(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hiding the loading dialog here runs after whichever of success, error or cancel
                // fired.
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the selected day on return to this screen, for example after a detail screen
        // or the scanner.
        if (isLoad) {
            getData();
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mDate = calendar.getMonth() + "月" + calendar.getDay() + "日";
        // Both values are built from the same selected calendar day.
        date = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-"
                + TextUtil.getMonth(calendar.getDay());
        getData();
        // Set after the first fetch so later resumes refresh the same date.
        isLoad = true;
    }

    @Override
    public void onYearChange(int year) {
        // Shows the new year followed by "年" as a toast.
        toast(year + "年");
    }
}
