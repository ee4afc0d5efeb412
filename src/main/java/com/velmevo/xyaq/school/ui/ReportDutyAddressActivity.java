/*
 * Shows a paged list of inspection points for the duty report whose ID arrives in the "mReportId"
 * extra, fetched from /Api/DutyReport/reportInspList. Pull-to-refresh resets mPage to 1 and
 * load-more increments it, and both paths go through initData, which appends or replaces rows in
 * the shared data list and notifies the adapter. Each row shows the point name and a status
 * coloured by inspStatus. Tapping a point not marked 1 opens CaptureActivity with the user and
 * report IDs. An event with code 8 reloads from page 1. The activity registers for events in
 * initView and unregisters in onDestroy.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportDutyAddressActivity extends BaseActivity {
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    /**
     * This is the 1-based page sent as "page". Refresh sets it to 1, load-more increments it, and
     * a failed request rolls it back.
     */
    private int mPage = 1;//加载的页

    /**
     * The adapter holds this same list instance, so it is mutated in place and followed by
     * notifyDataSetChanged. Reassigning the field would detach it from the adapter.
     */
    List<ReportRecordList> data = new ArrayList<>();
    CommonAdapter<ReportRecordList> adapter;

    /**
     * This value is sent as report_id and parsed to an int when the scanner is opened.
     */
    String mReportId;

    @Override
    public void onClick(View view) {

    }

    public ReportDutyAddressActivity() {
        super(R.layout.common_mylistview_activity);
    }

    @Override
    public int getTitleName() {
        return R.string.title_report_duty;
    }

    @Override
    public void initView() {

        EventBusUtil.register(this);

        mReportId = getIntent().getExtras().getString("mReportId");

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        // The list switches to emptyView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        // The list and the refresh container are linked in both directions so each can drive the
        // other's loading state.
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // Resetting the page to 1 makes onSuccess clear the old rows before adding the fresh ones.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            mPage = 1;
            initData();
        });

        // The page is advanced before the request. onError steps it back so a retry asks for the
        // same page.
        listView.setOnLoadMoreListener(() -> {
            mPage++;
            initData();
        });

        adapter = new CommonAdapter<ReportRecordList>(ReportDutyAddressActivity.this, data, R.layout.list_item_duty) {
            @Override
            public void convert(MyViewHolder holder, ReportRecordList report) {

                holder.getView(R.id.tv_title).setVisibility(View.GONE);
                holder.setText(R.id.tv_address, "巡查点名称:" + TextUtil.isEmptyText(report.inspName, "无"));

                TextView tvTime = (TextView) holder.getView(R.id.tv_time);

                // Status 1 is normal and 2 is abnormal. Every other value, such as 0, is shown as
                // not inspected in the item colour.
                switch (report.inspStatus) {
                    case 1:
                        tvTime.setText("巡查状态：正常");
                        tvTime.setTextColor(ContextCompat.getColor(ReportDutyAddressActivity.this, R.color.common_bg));
                        break;
                    case 2:
                        tvTime.setText("巡查状态：异常");
                        tvTime.setTextColor(ContextCompat.getColor(ReportDutyAddressActivity.this, R.color.red));
                        break;
                    default:
                        tvTime.setText("巡查状态：未巡查");
                        tvTime.setTextColor(ContextCompat.getColor(ReportDutyAddressActivity.this, R.color.tv_color_item));
                        break;
                }
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only status 1 blocks the tap. Abnormal and uninspected points both lead to the
            // scanner.
            if (data.get(position).inspStatus == 1) {
                ToastUtils.show("该巡查点已巡查");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("mUserId", AppShareData.getUserId());
                // Integer.valueOf throws if mReportId is null or not numeric.
                bundle.putInt("mReportId", Integer.valueOf(mReportId));
                bundle.putBoolean("isReport", true);

                skip(CaptureActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void initData() {

        // The loading dialog is dismissed in onFinished.
        loading.show();

        // A first-page load re-enables the load-more footer, which an earlier short page or a
        // failure may have switched off.
        if (mPage == 1) {
            listView.setHaveMoreData(true);//默认有更多的数据
        }

        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/DutyReport/reportInspList");
        params.addQueryStringParameter("report_id", mReportId);
        params.addQueryStringParameter("page", String.valueOf(mPage));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("值班地点", result);
                Result<List<ReportRecordList>> data1 = JSON.parseObject(result, new TypeReference<Result<List<ReportRecordList>>>() {
                });

                // The old rows are cleared only once the response arrives. On page 1 this happens
                // even when the status is not 1, which leaves the list empty.
                if (mPage == 1) {
                    data.clear();
                }

                if (data1.getStatus() == 1) {
                    if (data1.getData() != null)//这里返回的有可能是空的，所以判断一下
                    {
                        data.addAll(data1.getData());
                        // A page shorter than 10 rows is treated as the last one. For example,
                        // page 2 with 10 rows keeps load-more on, and page 3 with 4 rows turns it
                        // off. A null data field with status 1 leaves the footer state unchanged.
                        if (data1.getData().size() < 10)//底部不加载数据了
                        {
                            listView.setHaveMoreData(false);
                        }
                    }
                } else {
                    ToastUtils.show(data1.getMsg());
                    listView.setHaveMoreData(false);//请求失败底部不加载数据了
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex);
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
                listView.onLoadComplete();//关闭底部正在加载
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });

    }

    /**
     * Delivered on the main thread, so calling initData and touching the views here is allowed.
     * Code 8 restarts from page 1 and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        if (event.getCode() == 8) {
            mPage = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the destroyed activity stops receiving
        // events.
        EventBusUtil.unregister(this);
    }

}
