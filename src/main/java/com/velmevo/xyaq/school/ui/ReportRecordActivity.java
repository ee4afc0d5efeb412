/*
 * Lists duty report records page by page, with an optional single-day filter picked in a calendar
 * popup at the bottom of the screen. initView builds the title bar, the row adapter over
 * mReportRecordList and the refresh and load-more wiring. initData fetches page mPage for mDate
 * from dutyReport/record, replacing the list on page 1 and appending on later pages.
 * Pull-to-refresh resets the page and clears the date, load-more advances the page, and the
 * popup's confirm button applies the chosen day and reloads from page 1. onFinished runs after
 * success or failure, redraws the list and stops every loading indicator.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Location;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 值班记录
 */

public class ReportRecordActivity extends BaseActivity {
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    @Bind(R.id.listView)
    LoadMoreListView mListView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.emptyView)
    EmptyView mEmptyView;
    /**
     * An empty string sends no date filter. tv_sure fills it with the day selected in the
     * calendar, as year-month-day with month and day both passed through TextUtil.getMonth.
     */
    private String mDate = "";
    /**
     * Holds the last day picked in the calendar and stays null until the first pick; tv_sure
     * copies it into mDate only when it is set.
     */
    private String selectDate;
    /**
     * Page numbers start at 1, and page 1 means the list is replaced instead of appended to.
     */
    private int mPage = 1;
    /**
     * Backing list for mAdapter. onSuccess changes it and onFinished then calls
     * notifyDataSetChanged.
     */
    private List<ReportRecordList> mReportRecordList = new ArrayList<>();
    CommonAdapter<ReportRecordList> mAdapter;
    /**
     * Built the first time show() runs and reused after that.
     */
    private PopupWindow pw;
    ImageButton mLeft;
    ImageButton mRight;
    TextView tv_month;
    TextView tv_cancel;
    TextView tv_sure;
    CalendarView mCalendarView;

    public ReportRecordActivity() {
        super(R.layout.activity_report_record);
    }

    @Override
    public int getTitleName() {
        return R.string.title_report_record;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setImageBtnRight(R.mipmap.icon_calendar);
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // While pw is still null, this first call only builds the popup and does not display it;
        // each later tap on the right title button shows it.
        show();
        mTitleBarView.setImageBtnRightOnclickListener(v -> show());
        mAdapter = new CommonAdapter<ReportRecordList>(mContext, mReportRecordList, R.layout.list_item_report_record) {
            @Override
            public void convert(MyViewHolder holder, final ReportRecordList list) {
                holder.setText(R.id.tvName, list.userName + "的值班")
                        .setText(R.id.tvTime, list.reportTime)
                        .setText(R.id.tvTimeStart, "上报时间:" + list.startTime)
                        .setText(R.id.tvTimeEnd, "结束时间:" + list.endTime)
                        .setText(R.id.tvLeader, "值班领导:" + list.leaderName);
                // The dialog's callback starts the dialer only for a non-negative position, the 呼叫
                // button. ACTION_DIAL opens the dialer with the leader's number filled in and does
                // not place the call itself.
                holder.getView(R.id.ivCall).setOnClickListener(v -> new AlertView("联系值班领导", "拨打：" + list.leaderPhone, "取消", new String[]{"呼叫"}, null, ReportRecordActivity.this, AlertView.Style.Alert, (o, position) -> {
                    if (position >= 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.leaderPhone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show());
                TextView tvType = (TextView) holder.getView(R.id.tvType);
                // Only an inspection status of "1" gets the green normal tag; any other value gets
                // the red abnormal tag.
                if (TextUtil.isEmptyText(list.inspectionStatus, "").equals("1")) {
                    tvType.setText("正常");
                    tvType.setBackgroundResource(R.drawable.share_score_zc);
                    tvType.setTextColor(ContextCompat.getColor(mContext, R.color.tag_zc));
                } else {
                    tvType.setText("异常");
                    tvType.setBackgroundResource(R.drawable.share_score_bg_red);
                    tvType.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
                // Loads the route map image and the reporter's avatar, each with its own
                // placeholder resource.
                GlideLoadUtils.getInstance().glideLoad(ReportRecordActivity.this, list.mapImg, (ImageView) holder.getView(R.id.ivReport), R.mipmap.safe_news_default);
                GlideLoadUtils.getInstance().glideLoad(ReportRecordActivity.this, list.userAvatar, (ImageView) holder.getView(R.id.ivHeader), R.mipmap.ic_default_head);
            }
        };
        mListView.setAdapter(mAdapter);
        // The tapped record is passed whole as the Serializable extra "data" to
        // ReportDetailActivity.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mReportRecordList.get(position));
            Intent intent = new Intent(ReportRecordActivity.this, ReportDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Links the refresh container and the list to each other, and lets the list show
        // mEmptyView when it has no rows.
        mRefreshAndLoadMoreView.setLoadMoreListView(mListView);
        mListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mListView.setEmptyView(mEmptyView);
        // Refresh also clears mDate, so pulling down always brings back the unfiltered first page.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            mPage = 1;
            mDate = "";
            initData();
        });
        // onError moves mPage back by one, so a failed load-more asks for the same page next time.
        mListView.setOnLoadMoreListener(() -> {
            mPage++;
            initData();
        });

    }

    @Override
    public void initData() {
        // Only page 1 shows the blocking loading dialog and turns load-more back on; later pages
        // rely on the list's own load-more footer.
        if (mPage == 1) {
            loading.show();
            mListView.setHaveMoreData(true);
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/dutyReport/record");
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        // An empty mDate is still sent as an empty date parameter.
        params.addQueryStringParameter("date", mDate);
        params.addQueryStringParameter("page", String.valueOf(mPage));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【值班记录】" + s);
                if (!TextUtil.isEmpty(s)) {
                    try {
                        // The list is cleared before parsing, so a page-1 reply that fails to
                        // parse leaves the list empty.
                        if (mPage == 1) {
                            mReportRecordList.clear();
                        }
                        JSONObject obj = JSON.parseObject(s);
                        // A status of 0 ends paging; on page 1 the list shows 暂无数据 as its no-data
                        // text.
                        if (obj.getIntValue("status") == 0) {
                            if (mPage == 1) {
                                mListView.setHaveMoreData(false, "暂无数据");
                            } else {
                                mListView.setHaveMoreData(false);
                            }
                            toast(obj.getString("msg"));
                        } else {
                            if (!TextUtil.isEmpty(obj.getString("data"))){
                                List<ReportRecordList> temp = new ArrayList<>();
                                JSONArray arr = JSON.parseArray(obj.getString("data"));
                                for (int i = 0; i < arr.size(); i++) {
                                    ReportRecordList r = new ReportRecordList();
                                    JSONObject json = arr.getJSONObject(i);
                                    r.reportId = json.getString("report_id");
                                    r.userId = json.getString("user_id");
                                    r.userName = json.getString("user_name");
                                    r.userPhone = json.getString("user_phone");
                                    r.reportTime = json.getString("report_time");
                                    r.inspectionStatus = json.getString("inspection_status");
                                    r.startTime = json.getString("start_time");
                                    r.endTime = json.getString("end_time");
                                    r.leaderId = json.getString("leader_id");
                                    r.leaderName = json.getString("leader_name");
                                    r.leaderPhone = json.getString("leader_phone");
                                    r.userAvatar = json.getString("user_avatar");
                                    r.shortName = json.getString("short_name");
                                    r.mapImg = json.getString("map_img");
                                    r.remark = json.getString("remark");
                                    // Each mark_list entry is a two-element array read as latitude
                                    // then longitude; for example [30.5, 114.3] gives lat 30.5 and
                                    // lng 114.3.
                                    JSONArray markList = json.getJSONArray("mark_list");
                                    JSONArray imgArr = json.getJSONArray("img_arr");
                                    List<String> img_arr = new ArrayList<>();
                                    for (int k = 0; k < imgArr.size(); k++) {
                                        img_arr.add(imgArr.get(k).toString());
                                    }
                                    // r.img_arr is assigned only when the record has at least one
                                    // image, and otherwise keeps its default value.
                                    if (img_arr.size() > 0) {
                                        r.img_arr = img_arr;
                                    }
                                    List<Location> mLocation = new ArrayList<>();
                                    for (int k = 0; k < markList.size(); k++) {
                                        JSONArray map = markList.getJSONArray(k);
                                        Location ml = new Location();
                                        ml.lat = Double.valueOf(map.get(0).toString());
                                        ml.lng = Double.valueOf(map.get(1).toString());
                                        mLocation.add(ml);
                                    }
                                    r.markList = mLocation;
                                    temp.add(r);
                                }
                                // Rows are collected in temp first, so a parse error partway
                                // through adds none of this page's rows and keeps the rows already
                                // loaded.
                                mReportRecordList.addAll(temp);
                                // Ten rows per page is the threshold: a page with 7 rows ends
                                // paging, while a page with exactly 10 leaves load-more on for one
                                // more request.
                                if (temp.size()<10){
                                    mListView.setHaveMoreData(false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("数据解析异常");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i(throwable.getMessage());
                // Page 1 is never decremented, so a failed first load stays on page 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // mAdapter is checked for null because initView can start a request through show()
                // before the adapter is created.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                loading.dismiss();
                mListView.onLoadComplete();
                // Stops both the load-more footer and the pull-to-refresh spinner, whichever one
                // started this request.
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The first call inflates and wires the calendar popup without showing it. Later calls show it
     * at the bottom of R.id.main and dim the activity to 0.5 alpha.
     */
    public void show() {

        if (pw == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_view, null);
            mLeft = view.findViewById(R.id.ic_left);
            mRight = view.findViewById(R.id.ic_right);
            mCalendarView = view.findViewById(R.id.calendarView);
            tv_month = view.findViewById(R.id.tv_month);
            tv_sure = view.findViewById(R.id.tv_sure);
            tv_cancel = view.findViewById(R.id.tv_cancel);

            // Without a selection mDate keeps its current value, so confirming just reloads page 1
            // with the same filter.
            tv_sure.setOnClickListener(v -> {
                if (selectDate != null) mDate = selectDate;
                mPage=1;
                initData();
                pw.dismiss();

            });
            tv_cancel.setOnClickListener(v -> pw.dismiss());
            mLeft.setOnClickListener(v -> mCalendarView.scrollToPre());
            // The header shows the new year together with the month the calendar is currently on.
            mCalendarView.setOnYearChangeListener(year -> tv_month.setText(year + "年" + TextUtil.getMonth(mCalendarView.getCurMonth()) + "月"));

            mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {

                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    tv_month.setText(calendar.getYear() + "年" + TextUtil.getMonth(calendar.getMonth()) + "月");
                    // A selection is kept in selectDate; mDate takes it only when tv_sure is
                    // tapped.
                    selectDate = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + TextUtil.getMonth(calendar.getDay());
                }
            });

            mRight.setOnClickListener(v -> mCalendarView.scrollToNext());


            tv_month.setOnClickListener(v -> {
                mCalendarView.showYearSelectLayout(mCalendarView.getCurYear());
            });
            // Focusable with outside touches enabled, so the popup takes input and a touch outside
            // it closes it.
            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.update();
            pw.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.share_pop_bg));
            pw.setAnimationStyle(R.style.pullup_bottom_int);
            // Restores full alpha on every dismiss, undoing the 0.5 dimming that is applied when
            // the popup is shown.
            pw.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
        } else {
            pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            Util.backgroundAlpha(this, 0.5f);
        }
    }
}
