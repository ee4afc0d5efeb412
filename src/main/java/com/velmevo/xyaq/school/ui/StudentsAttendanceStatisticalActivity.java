/*
 * Shows student attendance figures for one class or for all classes, queried by day or by month.
 * Loading starts with a request for the user's classes. That request picks a default class and
 * then calls initList, which requests the statistics and fills the labels and values. The class
 * picker, the tab group and the calendar popup each change one part of the shared query state:
 * checkClassId, tag or mDates. Each then calls initList again. The class picker can only be used
 * once className has been filled from the class response.
 */
package com.velmevo.xyaq.school.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentAttendanceDetail;
import com.velmevo.xyaq.school.model.StudentsAttendanceModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *  学生考勤统计
 */
public class StudentsAttendanceStatisticalActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.rg_check)
    RadioGroup rg_check;
    @Bind(R.id.cursor)
    ImageView imageView;
    @Bind(R.id.tv_class_name)
    TextView tv_class_name;
    @Bind(R.id.yd)
    TextView yd;
    @Bind(R.id.tv_yd)
    TextView tv_yd;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.tv_qq)
    TextView tv_qq;
    @Bind(R.id.sd)
    TextView sd;
    @Bind(R.id.tv_sd)
    TextView tv_sd;
    @Bind(R.id.sj)
    TextView sj;
    @Bind(R.id.tv_sj)
    TextView tv_sj;
    @Bind(R.id.bj)
    TextView bj;
    @Bind(R.id.tv_bj)
    TextView tv_bj;
    @Bind(R.id.kk)
    TextView kk;
    @Bind(R.id.tv_kk)
    TextView tv_kk;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.sum)
    TextView sum;
    @Bind(R.id.tv_sum)
    TextView tv_sum;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_date)
    TextView tvDate;
    /**
     * Index of the checked tab, from 0 to 2. initList sends it as type tag + 1, setCursor uses it
     * as the cursor offset, and the calendar builds a month-only date when it is 1.
     */
    private int tag = 0;
    /**
     * Names in the same order as classList, so a picker position indexes both arrays. It stays
     * null until the class response arrives.
     */
    private String[] className;
    /**
     * The id "0" belongs to the "all classes" entry that is added for identity "1". When it is
     * selected by that identity, initList shows cumulative labels.
     */
    private String checkClassId = "0";
    /**
     * Filled by appending the class response. When the user's identity is "1", index 0 is the
     * added "all classes" entry.
     */
    List<StudentsAttendanceModel> classList = new ArrayList<>();
    /**
     * The first query uses this date. The tab handler and a confirmed calendar day overwrite it.
     */
    String mDates = DateUtils.getToDate("");
    /**
     * Pending calendar choice. It is reset to null each time the popup opens and copied into
     * mDates only when the user confirms.
     */
    private String selectDates;
    CommonPopupWindow popupWindow;
    /**
     * Offset per tab for the cursor. setCursor multiplies it by the tab index.
     */
    private int width = 0;

    /**
     * Passes the layout to BaseActivity, which uses it for this screen.
     */
    public StudentsAttendanceStatisticalActivity() {
        super(R.layout.activity_students_attendance_statistical);
    }

    @Override
    public void onClick(View v) {
        // Only the class and date labels are registered with this listener in initView.
        switch (v.getId()) {
            case R.id.tv_class:
                // Before the class response has filled className, the picker is not shown.
                if (className == null || className.length == 0) {
                    ToastUtils.show("暂无班级");
                    return;
                }
                // The sheet lists className. Its callback position indexes classList directly,
                // because both arrays share one order, and -1 means the sheet was cancelled.
                new AlertView("选择班级", null, "取消", className, null, this, AlertView.Style.ActionSheet, (o, position) -> {
                    if (position == -1) {
                        ToastUtils.show("取消");
                        return;
                    }
                    // A new selection updates the id used for the query and the visible label,
                    // then reloads the figures.
                    checkClassId = classList.get(position).class_id;
                    tvClass.setText(classList.get(position).class_name);
                    initList();
                }).show();
                break;
            case R.id.tv_date:
                initDate();
                break;
        }
    }

    @Override
    public int getTitleName() {
        return R.string.title_students_attendance;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(TitleBarView.VISIBLE,TitleBarView.VISIBLE,TitleBarView.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Measures the cursor width for the tab line and keeps the offset for setCursor.
        width = ScreenUtil.initTabLineWidth(this, imageView, 2);
        // Shows the starting date before any query runs.
        tvDate.setText(mDates);
        tvClass.setText("暂无班级");
        tvDate.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        // rb.isPressed() lets only a user's tap through. A check change made from code, with no
        // press, does not move the cursor or reload.
        rg_check.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton rb = findViewById(i);
            if (rb.isPressed()) {
                // Takes the tab index from the button's position among the group's children, so
                // tab order in the layout sets the query type.
                tag = rg_check.indexOfChild(rb);
                // The cursor moves before the class guard, so it follows the tap even when no
                // class has loaded.
                setCursor(tag);
                if (className == null || className.length == 0) {
                    ToastUtils.show("暂无班级");
                    return;
                }
                // The first tab resets the date to today. The other tabs reformat the current date
                // with the year-month pattern before querying.
                if (tag == 0) {
                    mDates = DateUtils.getToDate("");
                } else {
                    mDates = DateUtils.parses(mDates, DateFormatEnum.ym.getType());
                }
                tvDate.setText(mDates);
                initList();
            }
        });
    }

    @Override
    public void initData() {
        // Only the class list is requested here. The statistics follow from its response.
        getClassList();
    }

    //获取当前用户的班级
    public void getClassList() {
        // The request is scoped by user id, identity flag and enterprise id read from
        // AppShareData.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_CLASS);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("is_lead", AppShareData.getIdentity());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        LogUtils.i("host:" + params.getUri());
        LogUtils.i("params:" + params.toJSONString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("获取当前用户的班级", s);
                // Parses the whole response into a Result that wraps a list of classes. A status
                // of 1 counts as success.
                Result<List<StudentsAttendanceModel>> result = JSON.parseObject(s, new TypeReference<Result<List<StudentsAttendanceModel>>>() {
                });
                if (result.getStatus() == 1) {
                    // Appends to entries already present rather than replacing them.
                    classList.addAll(result.getData());
                    if (classList != null && classList.size() > 0) {
                        // Only identity "1" gets an "all classes" entry with id "0" at index 0, so
                        // that entry becomes the default selection.
                        if (AppShareData.getIdentity().equals("1") ) {
                            StudentsAttendanceModel  m = new StudentsAttendanceModel();
                            m.class_id = "0";
                            m.class_name = "全部班级";
                            classList.add(0, m);
                        }
                        // Rebuilds the names after the insert so that picker positions match
                        // classList.
                        className = new String[classList.size()];
                        for (int i = 0; i < classList.size(); i++) {
                            className[i] = classList.get(i).class_name;
                        }
                        // Selects the first entry by default and shows its name.
                        checkClassId = classList.get(0).class_id;
                        tvClass.setText(classList.get(0).class_name);
                    }
                    // Runs on any successful status, even when the list came back empty. In that
                    // case checkClassId keeps its previous value.
                    initList();
                } else {
                    className = classList.toArray(new String[classList.size()]);
                    tvClass.setText("暂无班级");
                    ToastUtils.show("暂无统计信息");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network and parse failures only show a toast, and className is left unset.
                ToastUtils.show(throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initList() {
        // Shown before the request. onFinished dismisses it after success, error or cancel.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_ATTENDANCE_STATISTICS);
        params.addQueryStringParameter("class_id", checkClassId);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("date_time", mDates);
        // Tab 0 sends type 1, tab 1 sends 2 and tab 2 sends 3.
        params.addQueryStringParameter("type", String.valueOf(tag + 1));
        LogUtils.i("学生考勤统计:" + params.getUri());
        LogUtils.i("学生考勤统计:" + params.toJSONString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("学生考勤统计", s);
                Result<StudentAttendanceDetail> result = JSON.parseObject(s, new TypeReference<Result<StudentAttendanceDetail>>() {
                });
                // The labels are chosen before the status check, so they switch mode even when the
                // request returns no data.
                if (checkClassId.equals("0") && AppShareData.getIdentity().equals("1") ) {
                    tv_class_name.setText("全部班级");
                    yd.setText("累计应到学生");
                    sd.setText("累计实到学生");
                    qq.setText("累计缺勤学生");
                    sj.setText("累计事假请假人数");
                    bj.setText("累计病假请假人数");
                    kk.setText("累计旷课学生");
                    count.setText("累计上报次数");
                    sum.setText("整体出勤率");
                } else {
                    // For a single class, the header copies the name currently shown on the picker
                    // label.
                    tv_class_name.setText(tvClass.getText().toString());
                    yd.setText("当天应到学生");
                    sd.setText("当天实到学生");
                    qq.setText("当天缺勤学生");
                    sj.setText("事假请假人数");
                    bj.setText("病假请假人数");
                    kk.setText("旷课人数");
                    count.setText("上报次数");
                    sum.setText("出勤率");
                }
                if (result.getStatus() == 1) {
                    StudentAttendanceDetail d = result.getData();
                    // Each count passes "0" as the fallback to TextUtil.isEmptyText, and then gets
                    // a unit suffix for people or times.
                    tv_yd.setText(TextUtil.isEmptyText(d.all_sarrive_num, "0") + "人");
                    tv_sd.setText(TextUtil.isEmptyText(d.all_tarrive_num, "0") + "人");
                    tv_qq.setText(TextUtil.isEmptyText(d.all_absence_num, "0") + "人");
                    tv_sj.setText(TextUtil.isEmptyText(d.all_leave_num, "0") + "人");
                    tv_bj.setText(TextUtil.isEmptyText(d.all_sick_num, "0") + "人");
                    tv_kk.setText(TextUtil.isEmptyText(d.all_aleave_num, "0") + "人");
                    tv_count.setText(TextUtil.isEmptyText(d.repor_num, "0") + "次");
                    // The rate is shown as returned, with no suffix. The failure branch writes its
                    // own "0%".
                    tv_sum.setText(TextUtil.isEmptyText(d.attendance, "0"));
                } else {
                    // A non-success status clears every figure to zero, so stale numbers from a
                    // previous query are not left on screen.
                    ToastUtils.show("暂无统计数据");
                    tv_yd.setText("0人");
                    tv_sd.setText("0人");
                    tv_qq.setText("0人");
                    tv_sj.setText("0人");
                    tv_bj.setText("0人");
                    tv_kk.setText("0人");
                    tv_count.setText("0次");
                    tv_sum.setText("0%");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs whatever the outcome, which keeps the loading dialog from staying open.
                loading.dismiss();
            }
        });
    }

    //显示日历控件
    public void initDate() {
        // Clears any choice from an earlier popup, so confirming without picking keeps mDates.
        selectDates = null;
        // Builds a bottom popup holding the calendar, dims the background to 0.3 and lets an
        // outside touch close it.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_calendar_view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pullup_bottom_int)
                .setBackGroundLevel(0.3f)
                .setViewOnclickListener((view, layoutResId) -> {
                    // The view lookups run inside the builder callback, on the popup's own view
                    // rather than on the activity.
                    ImageButton mLeft = view.findViewById(R.id.ic_left);
                    ImageButton mRight = view.findViewById(R.id.ic_right);
                    CalendarView mCalendarView = view.findViewById(R.id.calendarView);
                    TextView tv_month = view.findViewById(R.id.tv_month);
                    TextView tv_sure = view.findViewById(R.id.tv_sure);
                    TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                    // Only confirming refreshes the label and the query. Cancel only closes, and a
                    // date picked before it is not used.
                    tv_sure.setOnClickListener((View v) -> {
                        // With no day picked, the current mDates is kept, but the label refresh
                        // and the query still run.
                        if (selectDates != null) mDates = selectDates;
                        tvDate.setText(mDates);
                        initList();
                        popupWindow.dismiss();
                    });
                    tv_cancel.setOnClickListener((View v) -> popupWindow.dismiss());
                    mLeft.setOnClickListener(v -> mCalendarView.scrollToPre());
                    // On a year change, the header pairs the new year with the month of the
                    // calendar's selected day.
                    mCalendarView.setOnYearChangeListener(year ->
                            tv_month.setText(year + "年" + TextUtil.getMonth(mCalendarView.getSelectedCalendar().getMonth()) + "月")
                    );
                    mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                        @Override
                        public void onCalendarOutOfRange(Calendar calendar) {
                        }

                        @Override
                        public void onCalendarSelect(Calendar calendar, boolean isClick) {
                            tv_month.setText(calendar.getYear() + "年" + TextUtil.getMonth(calendar.getMonth()) + "月");
                            // Tab 1 keeps only year and month joined by a hyphen. Tabs 0 and 2 add
                            // the day, and the day goes through TextUtil.getMonth as the month
                            // does.
                            if (tag == 1) {
                                selectDates = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth());
                            } else {
                                selectDates = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + TextUtil.getMonth(calendar.getDay());
                            }
                        }
                    });
                    mRight.setOnClickListener(v -> mCalendarView.scrollToNext());
                    // Tapping the month header opens the calendar's year selector at its current
                    // year.
                    tv_month.setOnClickListener(v -> mCalendarView.showYearSelectLayout(mCalendarView.getCurYear()));
                })
                .setOutsideTouchable(true)
                .create();
        // Anchors the popup to the bottom of the view with id main in the activity layout.
        popupWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the cursor's left margin to width times index. For example, a width of 120 puts tab 2
     * at 240. Any index outside 0 to 2 leaves the margin unchanged.
     */
    private void setCursor(int index) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        switch (index) {
            case 0:
                lp.leftMargin = 0;
                imageView.setLayoutParams(lp);
                break;
            case 1:
                lp.leftMargin = width;
                imageView.setLayoutParams(lp);
                break;
            case 2:
                lp.leftMargin = width * 2;
                imageView.setLayoutParams(lp);
                break;
        }
    }
}
