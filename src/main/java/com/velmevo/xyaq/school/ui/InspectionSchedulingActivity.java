/*
 * Shows a calendar of inspection schedules and, for the chosen day, a list of inspection positions
 * fetched from the server. Selecting a date builds the date string, updates the header labels and
 * calls getData, which refills the shared data list and refreshes the adapter. Tapping a row opens
 * InspectionAddressActivity with that day, the position and a tab index picked from the row's
 * types. VerToast separately decides whether the reminder icon shows and stores the pending count
 * that the reminder dialog from initData displays before it posts a bulk reminder.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchedulingModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InspectionSchedulingActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {

    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    @Bind(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @Bind(R.id.base_listview)
    MyListView mListView;
    CommonAdapter<SchedulingModel> adapter;
    /**
     * Backs the adapter; getData clears and refills this same instance, so reassigning it would
     * leave the adapter showing the old list.
     */
    private List<SchedulingModel> data = new ArrayList<>();
    @Bind(R.id.tv_today)
    TextView tv_today;
    @Bind(R.id.tv_me)
    TextView tv_me;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.imageButton)
    ImageView imageButton;
    @Bind(R.id.iv_down)
    ImageView iv_down;
    @Bind(R.id.ivToast)
    ImageView ivToast;
    @Bind(R.id.tv_date)
    TextView tv_date;
    /**
     * mDate is the month-day label shown in tv_date; date is the hyphenated string sent as
     * date_time and passed to the detail screen. Both stay null until the calendar reports its
     * first selection.
     */
    String mDate;
    String date;
    /**
     * Pending task count from VerToast's reply; it is 0 until that request succeeds, and the
     * dialog shows whatever value it holds at tap time.
     */
    int count = 0;

    public InspectionSchedulingActivity() {
        super(R.layout.activity_inspection_scheduling);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        VerToast();
        tv_today.setOnClickListener(v -> mCalendarView.scrollToCurrent());
        imageButton.setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        iv_down.setOnClickListener(v -> {
            RotateAnimation animation;
            // Toggles the calendar between expanded and shrunk. The arrow turns from 0 to 180
            // degrees when expanding and back when shrinking, and setFillAfter keeps the final
            // angle after the 30 ms animation ends.
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink();
                animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                mCalendarLayout.expand();
                animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            animation.setDuration(30);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(true);
            iv_down.startAnimation(animation);
        });
        adapter = new CommonAdapter<SchedulingModel>(mContext, data, R.layout.list_item_scheduling) {
            @Override
            public void convert(MyViewHolder holder, SchedulingModel s) {
                // types is tested by substring, so one row can show several tags; for example
                // "1,3" shows the first and third tags and hides the second.
                if (s.getTypes().contains("1")) {
                    holder.getView(R.id.tv_tag_rc).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_tag_rc).setVisibility(View.GONE);
                }
                if (s.getTypes().contains("2")) {
                    holder.getView(R.id.tv_tag_sb).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_tag_sb).setVisibility(View.GONE);
                }
                if (s.getTypes().contains("3")) {
                    holder.getView(R.id.tv_tag_aq).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_tag_aq).setVisibility(View.GONE);
                }
                // The count line puts finished over total, e.g. finish 3 and total 5 give "3/5"
                // followed by the fixed caption.
                holder.setText(R.id.tv_address, s.getPosition_name())
                        .setText(R.id.tv_count, s.getFinish_num() + "/" + s.getTotal_num() + "(已巡查/任务总数)")
                        .setText(R.id.tv_num, s.getUser_num() + "人");
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The tab index follows the first type found in the order 1, then 2, else 2: types
            // "2,3" gives index 1, "3" gives 2, and a row with none of the three also gets 2.
            if (data.get(position).getTypes().contains("1")) {
                bundle.putInt("currentIndex", 0);
            } else if (data.get(position).getTypes().contains("2")) {
                bundle.putInt("currentIndex", 1);
            } else {
                bundle.putInt("currentIndex", 2);
            }
            // Rows only exist after onCalendarSelect has set date and called getData, so this is
            // the day the list was fetched for.
            bundle.putString("date", date);
            bundle.putString("position_name", data.get(position).getPosition_name());
            bundle.putString("insp_id", data.get(position).getInsp_id());
            skip(InspectionAddressActivity.class, bundle, SkipType.RIGHT_IN);
        });
        mCalendarView.setBackground(ContextCompat.getColor(mContext, R.color.white), 0, ContextCompat.getColor(mContext, R.color.base_color));
        mCalendarView.setSelectedColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white));
        mCalendarView.setSchemeColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg));
        mCalendarView.setThemeColor(ContextCompat.getColor(mContext, R.color.common_bg), ContextCompat.getColor(mContext, R.color.common_bg));
        tv_me.setOnClickListener(v -> {
            skip(InspectionSchedulingMeActivity.class, SkipType.RIGHT_IN);
        });
    }

    @Override
    public void initData() {
        // The listener is attached here, but whether the icon is visible at all is decided by
        // VerToast's callback.
        ivToast.setOnClickListener(view -> {//提醒
            new AlertView("未巡查提醒", "今天还有" + count + "条任务待巡查，是否批量提醒老师完成巡查任务？", "取消", new String[]{"批量提醒"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only one action button is given, so any non-negative position means the bulk
                    // reminder was chosen and a negative one is treated as cancel.
                    if (position >= 0) {
                        // Sends the user id as pid and the enterprise id as account_id; on a
                        // non-empty reply the server message is shown, or a default text when that
                        // message is empty.
                        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/inspection/app_push");
                        params.addBodyParameter("pid", AppShareData.getUserId());
                        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.i("提醒：" + s);
                                if (!TextUtil.isEmpty(s)) {
                                    Result res = JSON.parseObject(s, Result.class);
                                    toast(TextUtil.isEmptyText(res.getMsg(), "已发送提醒"));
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
                    } else {
                        toast("取消提醒");
                    }
                }
            }).show();
        });
    }

    public void getData() {
        // The loading indicator is dismissed only in onFinished, which xUtils runs after success,
        // error or cancel alike.
        loading.show();
        String url = AppShareData.getHost() + "/Api/Inspection/insp_scheduling";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("巡检排班", s);
                ResponseVO res = HttpUtils.getRes(s);
                // The list is cleared before the status is checked, so a failed response leaves an
                // empty list rather than the previous day's rows.
                data.clear();
                if (res.getStatus().equals("1")) {
                    // On status "1" the row array is parsed from the value returned by getHost and
                    // appended to the emptied list.
                    List<SchedulingModel> temp = JSON.parseArray(res.getHost(), SchedulingModel.class);
                    data.addAll(temp);
                } else {
                    toast(res.getMsg());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network error also empties the list so rows from an earlier date do not appear
                // under the newly selected one.
                data.clear();
                adapter.notifyDataSetChanged();
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // isClick is ignored: every reported selection rebuilds the labels and date string and
        // starts a fresh getData request.
        tv_month.setText("(" + calendar.getYear() + "年" + calendar.getMonth() + "月)");
        mDate = calendar.getMonth() + "月" + calendar.getDay() + "日";
        // Joins year, month and day with hyphens, each month and day part passed through
        // TextUtil.getMonth; this is the form sent as date_time.
        date = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + TextUtil.getMonth(calendar.getDay());
        tv_date.setText(mDate);
        getData();
    }

    public void VerToast() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/inspection/warn_button");
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtil.isEmpty(s)) {
                    Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                    });
                    // Only status 1 changes state; any other status, an empty body or a request
                    // error leaves count and the icon's visibility as they were.
                    if (result.getStatus() == 1) {
                        // data holds a JSON object string with wait_task_num, read as an int, and
                        // btn_status; only the value "1" shows the reminder icon, and any other
                        // value hides it.
                        JSONObject obj = JSON.parseObject(result.getData().toString());
                        count = obj.getIntValue("wait_task_num");
                        if (TextUtil.isEmptyText(obj.getString("btn_status")).equals("1")) {
                            ivToast.setVisibility(View.VISIBLE);
                        } else {
                            ivToast.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onYearChange(int year) {
        // Shows the newly reached year in a toast each time the calendar's year changes.
        toast(year + "年");
    }
}
