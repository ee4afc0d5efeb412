/*
 * Shows a paged list of student attendance records for one class and one day, and lets the user
 * change the class or date, open a record, view seating, send a dismissal notice or open other
 * attendance screens. initData starts a class request and a request that decides whether the
 * submit button shows. The class request's success picks the first class and calls initList, which
 * queries records using the shared fields checkClassId, mDates and mPage. Refresh, choosing a
 * class, confirming a date and an event with code 5 each set mPage to 1 and reload. Reaching the
 * list end increments mPage and appends the next page.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentsAttendanceModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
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
 * 学生考勤
 */

public class StudentsAttendanceActivity extends BaseActivity {

    /**
     * Built on the first date tap and reused afterwards, so the calendar and its listeners are set
     * up only once.
     */
    CommonPopupWindow popupWindow;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_class)
    TextView tvClass;
    /**
     * Filled from the class request in the same order as className, so a position chosen in the
     * class sheet indexes the matching entry here.
     */
    ArrayList<StudentsAttendanceModel> classList = new ArrayList<>();
    /**
     * 班级名字
     */
    private String[] className;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * 页数
     */
    private int mPage = 1;
    /**
     * 列表适配器
     */
    private CommonAdapter<StudentsAttendanceModel> adapter;
    /**
     * 数据集合
     */
    List<StudentsAttendanceModel> data = new ArrayList<>();
    /**
     * 班级id
     */
    private String checkClassId = "0";
    /**
     * 选择班级名字
     */
    private String checkClassName;
    /**
     * Confirmed day sent as date_time. A tap in the calendar is kept in selectDates, and mDates
     * takes it only when the user confirms.
     */
    String mDates = DateUtils.getToDate("");
    /**
     * Stays null until a day is tapped. Confirming before any tap therefore keeps the current
     * mDates. Nothing resets this field, so a tap from an earlier opening still applies on a later
     * confirm.
     */
    private String selectDates;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.btn_submit_level)
    Button btn_submit_level;
    @Bind(R.id.btn_submit_seat)
    TextView btn_submit_seat;
    @Bind(R.id.btn_submit_out)
    TextView btn_submit_out;

    public StudentsAttendanceActivity() {
        super(R.layout.activity_students_attendance);
    }

    @Override
    public int getTitleName() {
        return R.string.title_students_attendance;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(0, 0, 0);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnRight("考勤统计");
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        titleBarView.setBtnRightOnclickListener(v -> skip(StudentsAttendanceStatisticalActivity.class, SkipType.RIGHT_IN));

        // The list and the refresh view are linked in both directions so that pull-to-refresh and
        // load-more can drive the same list.
        listView.setEmptyView(emptyView);
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // A refresh only resets the page here; the old rows are cleared later, in initList's
        // success callback.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            mPage = 1;
            initList();
        });
        // mPage is advanced before the request, so initList asks for the next page, for example
        // page 3 after pages 1 and 2.
        listView.setOnLoadMoreListener(() -> {
            mPage += 1;
            initList();
        });
        // The adapter is built over the same data list that initList clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new CommonAdapter<StudentsAttendanceModel>(mContext, data, R.layout.list_item_students_attendance) {


            @Override
            public void convert(MyViewHolder holder, StudentsAttendanceModel d) {

                // Each string resource is a format template that receives one field of the record:
                // class name, teacher, student count and time.
                holder.setText(R.id.tv_class_name, String.format(getResources().getString(R.string.tv17), d.class_name))
                        .setText(R.id.tv_name, String.format(getResources().getString(R.string.tv18), d.teacher_name))
                        .setText(R.id.tv_count, String.format(getResources().getString(R.string.tv19), d.student_num))
                        .setText(R.id.tv_time, String.format(getResources().getString(R.string.tv20), d.subtime));
                // The detail link and a tap on the row both open the detail screen with the same
                // record id.
                holder.getView(R.id.tv_detail).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", d.id);
                    skip(StudentsAttendanceDetailActivity.class, bundle, SkipType.RIGHT_IN);
                });

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {

            Bundle bundle = new Bundle();
            // position indexes data directly, which assumes the list adds no header rows ahead of
            // the items.
            bundle.putString("id", data.get(position).id);
            skip(StudentsAttendanceDetailActivity.class, bundle, SkipType.RIGHT_IN);

        });

        // The label starts with the initial mDates value, which is also the date_time sent in the
        // first request.
        tvDate.setText(mDates);
        tvDate.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btn_submit_seat.setOnClickListener(this);
        btn_submit_out.setOnClickListener(this);
        btn_submit_level.setOnClickListener(this);


        // Placeholder text until getClassList finds a class and replaces it.
        tvClass.setText("暂无班级");
    }

    /**
     * Both requests start together and their responses may arrive in either order. The record list
     * waits for the class request, because initList is only called from its success callback.
     */
    @Override
    public void initData() {
        //获取班级
        getClassList();
        //获取是否班主任
        initBZR();
    }

    /**
     * A single Bundle is created per click; only the seat and out branches put values in it.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交考勤信息
                skip(StudentsAttendanceSendActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.tv_class:
                // className stays null until the class request returns status 1 with at least one
                // class, so until then the user gets a toast instead of the sheet.
                if (className == null) {
                    ToastUtils.show("暂无班级");
                } else {
                    AlertView classAlertView = new AlertView("选择班级", null, "取消", className, null, this,
                            AlertView.Style.ActionSheet, (o, position) -> {
                        // Only a non-negative position picks a class; any other value leaves the
                        // current class and list as they are.
                        if (position >= 0) {
                            checkClassId = classList.get(position).class_id;
                            checkClassName = classList.get(position).class_name;
                            tvClass.setText(TextUtil.isEmptyText(checkClassName,"暂无班级"));
                            mPage = 1;
                            initList();
                        }

                    });
                    classAlertView.show();
                }
                break;
            case R.id.tv_date:
                initDate();
                break;
            case R.id.btn_submit_seat:
                // "0" is the initial class id and stays until a class is picked, so it means no
                // class is selected.
                if (checkClassId.equals("0")) {
                    ToastUtils.show("暂无班级座次信息");
                } else {
                    bundle.putString("class_id", checkClassId);
                    // The label text is sent as the class name; after a class is chosen it holds
                    // that name or the placeholder.
                    bundle.putString("class_name", tvClass.getText().toString());
                    skip(StudentSeatViewActivity.class, bundle, SkipType.RIGHT_IN);
                }
                break;
            case R.id.btn_submit_level:
                // The class check runs only after the user confirms, so the dialog opens even when
                // no class has been picked yet.
                AlertView levelAlertView = new AlertView("发送放学通知？", "当前班级：" + checkClassName, "取消", new String[]{"发送"}, null, this,
                        AlertView.Style.Alert, (o, position) -> {
                    if (position >= 0) {
                        if (checkClassId.equals("0")) {
                            ToastUtils.show("请选择班级");
                        } else {
                            sendLevel();
                        }

                    }

                });
                levelAlertView.show();
                break;
            case R.id.btn_submit_out:
                // The current class id is passed as is, including "0" when no class is selected.
                bundle.putString("data", checkClassId);
                skip(ComeToSchoolActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }

    @Override
    protected void receiveEvent(Event event) {
        // Events with code 5 trigger a first-page reload after a 300 ms delay; other codes are
        // ignored.
        if (event.getCode() == 5) {
            new Handler().postDelayed(() -> {
                //刷新列表数据
                mPage = 1;
                initList();

            }, 300);

        }
    }

    /**
     * Requests one page of records for checkClassId on mDates. On success it replaces or extends
     * data and refreshes the adapter, and in every case it stops the loading indicators when the
     * request finishes.
     */
    public void initList() {
        // Only the first page shows the loading dialog. It also turns load-more back on, because
        // an earlier short or failed page may have switched it off.
        if (mPage == 1) {
            loading.show();
            listView.setHaveMoreData(true);
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_ATTENDANCE);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("class_id", checkClassId);
        params.addQueryStringParameter("date_time", mDates);
        params.addQueryStringParameter("page", String.valueOf(mPage));
        params.addQueryStringParameter("is_lead", AppShareData.getIdentity());

        LogUtils.i("host:" + params.getUri());
        LogUtils.i("params:" + params.toJSONString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("学生考勤", result);
                Result<List<StudentsAttendanceModel>> model = JSON.parseObject(result, new TypeReference<Result<List<StudentsAttendanceModel>>>() {
                });
                // Old rows are cleared only when the response arrives and only for page 1. A
                // failed refresh therefore leaves the previous rows on screen.
                if (mPage == 1) {
                    data.clear();
                }
                if (model.getStatus() == 1) {
                    data.addAll(model.getData());
                    // A page with fewer than 10 rows is treated as the last one. For example, page
                    // 2 returning 4 rows appends them and stops load-more. If page 1 returns
                    // exactly 10, load-more stays on, and an empty page 2 then stops it.
                    if (model.getData().size() < 10) {
                        listView.setHaveMoreData(false);
                    }

                } else {
                    listView.setHaveMoreData(false);
                    ToastUtils.show(model.getMsg());
                }
                // The adapter is notified in both branches, so a cleared page 1 is shown as empty
                // and the empty view can appear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure stops further load-more but leaves data and the adapter
                // unchanged.
                ToastUtils.show(ex);
                listView.setHaveMoreData(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    /**
     * 获取当前用户的班级
     */
    public void getClassList() {
        // Fetches the classes for the current user and identity, then fills classList and
        // className and selects the first class.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_CLASS);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("is_lead", AppShareData.getIdentity());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        LogUtils.i("host:" + params.getUri());
        LogUtils.i("params:" + params.toJSONString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("获取当前用户的班级", result);
                Result<List<StudentsAttendanceModel>> model = JSON.parseObject(result, new TypeReference<Result<List<StudentsAttendanceModel>>>() {
                });
                if (model.getStatus() == 1) {
                    // New classes are appended to whatever classList already holds, and className
                    // is rebuilt from the full list.
                    classList.addAll(model.getData());
                    if (classList != null && classList.size() > 0) {
                        className = new String[classList.size()];
                        for (int i = 0; i < classList.size(); i++) {
                            className[i] = classList.get(i).class_name;

                        }
                        // The first class becomes the default selection, so the first record load
                        // targets it rather than "0".
                        checkClassId = classList.get(0).class_id;
                        checkClassName = classList.get(0).class_name;

                        tvClass.setText(TextUtil.isEmptyText(checkClassName,"暂无班级"));


                    }
                }
                // The record list loads after any successful response, even with a non-1 status or
                // no classes; in that case checkClassId is still "0". When the request fails, no
                // record load starts from here.
                initList();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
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
     * 获取是否班主任
     */
    public void initBZR() {
        // Asks the server about the user's classes, and the response only decides whether the
        // submit button is shown.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_CLASS_LIST);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("班主任班级:" + result);
                Result<String> model = JSON.parseObject(result, new TypeReference<Result<String>>() {
                });
                // Status 1 shows the submit button; any other status hides it and shows a toast.
                if (model.getStatus() == 1) {
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnSubmit.setVisibility(View.GONE);
                    ToastUtils.show("未绑定班级");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request also hides the submit button, so it only appears after a status
                // 1 response.
                btnSubmit.setVisibility(View.GONE);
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
     * 发送放学通知
     */
    public void sendLevel() {
        // Posts a dismissal notice for checkClassId. onClick only calls this after checking that
        // the id is not "0".
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_LEVEL);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("class_id", checkClassId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("发送放学通知:" + result);
                Result<String> model = JSON.parseObject(result, new TypeReference<Result<String>>() {
                });

                // The server message is shown whatever the status, so success and rejection both
                // reach the user as that text.
                ToastUtils.show(model.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures show a fixed message instead of exception details.
                ToastUtils.show("请求出现异常");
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
     * 选择日期
     */
    public void initDate() {
        // The builder's view callback runs once when the popup is created, so the calendar
        // listeners below capture these views for every later showing.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.layout_calendar_view)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.pullup_bottom_int)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener((view, layoutResId) -> {
                        ImageButton mLeft = view.findViewById(R.id.ic_left);
                        ImageButton mRight = view.findViewById(R.id.ic_right);
                        CalendarView mCalendarView = view.findViewById(R.id.calendarView);
                        TextView tv_month = view.findViewById(R.id.tv_month);
                        TextView tv_sure = view.findViewById(R.id.tv_sure);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

                        // Confirming always reloads page 1, even when no day was tapped and mDates
                        // did not change.
                        tv_sure.setOnClickListener(v -> {
                            if (selectDates != null) {
                                mDates = selectDates;
                            }
                            tvDate.setText(mDates);
                            mPage = 1;
                            initList();
                            popupWindow.dismiss();
                        });
                        // Cancelling, like a touch outside, only closes the popup; mDates keeps
                        // the confirmed day shown in the label.
                        tv_cancel.setOnClickListener(v -> {
                            popupWindow.dismiss();
                        });

                        mLeft.setOnClickListener(v -> mCalendarView.scrollToPre());
                        // On a year change the label keeps the month of the currently selected day
                        // and shows the new year.
                        mCalendarView.setOnYearChangeListener(year -> tv_month.setText(year + "年" + TextUtil.getMonth(mCalendarView.getSelectedCalendar().getMonth()) + "月"));
                        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                            @Override
                            public void onCalendarOutOfRange(Calendar calendar) {
                            }

                            @Override
                            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                                tv_month.setText(calendar.getYear() + "年" + TextUtil.getMonth(calendar.getMonth()) + "月");
                                // The date string is year, month and day joined by hyphens, with
                                // month and day both passed through TextUtil.getMonth. It only
                                // becomes mDates when the user confirms.
                                selectDates = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + TextUtil.getMonth(calendar.getDay());

                            }
                        });
                        mRight.setOnClickListener(v -> mCalendarView.scrollToNext());

                        // Tapping the month label opens the year picker, starting at the
                        // calendar's current year.
                        tv_month.setOnClickListener(v -> mCalendarView.showYearSelectLayout(mCalendarView.getCurYear()));
                    })
                    .setOutsideTouchable(true)
                    .create();
        }

        // Each tap on the date label shows the same popup at the bottom of the main view, with the
        // calendar state left from its last showing.
        popupWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

    }
}
