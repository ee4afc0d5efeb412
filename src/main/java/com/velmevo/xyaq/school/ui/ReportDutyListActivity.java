/*
 * Shows a paged list of duty reports fetched from the server and opens a report's detail when a
 * row is tapped. initView wires the title bar, the list, its empty view and the pull-to-refresh
 * container, and builds an adapter over the shared data list. initData requests the page held in
 * mPage and appends the parsed items to that list. Refresh and event-bus reloads set mPage to 1,
 * which makes initData clear the list first, while load-more advances mPage and appends.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.model.Result;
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

/**
 * 值班排班 列表
 */
public class ReportDutyListActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView    titleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView        emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;

    CommonAdapter<ReportRecordList> adapter;
    /**
     * The adapter renders this same list object, so initData changes it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    List<ReportRecordList> data=new ArrayList<>();
    /**
     * Page number sent as the page query parameter; refresh resets it to 1, load-more increments
     * it, and a failed request above page 1 steps it back.
     */
    private int mPage = 1;


    public ReportDutyListActivity() {
        super(R.layout.common_mylistview_activity);
    }
    @Override
    public int getTitleName() {
        return R.string.title_report_duty;
    }
    @Override
    public void initView() {
        // Registered here so onReceiveEvent gets events; the matching unregister is in onDestroy.
        EventBusUtil.register(this);
        titleBarView.setCommonTitle(0, 0, 0);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        titleBarView.setBtnRight("查看记录");
        titleBarView.setBtnRightOnclickListener(v -> skip(ReportRecordActivity.class,SkipType.RIGHT_IN));


        listView.setEmptyView(emptyView);
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            mPage = 1;
            initData();
        });
        listView.setOnLoadMoreListener(() -> {
            mPage = mPage + 1;
            initData();
        });
        adapter=new CommonAdapter<ReportRecordList>(this,data,R.layout.list_item_duty) {
            @Override
            public void convert(MyViewHolder holder, ReportRecordList report) {
                // Each of the three fields goes through TextUtil.isEmptyText with 无 as the second
                // argument before its label is prefixed.
                holder.setText(R.id.tv_title,"任务名称:" + TextUtil.isEmptyText(report.taskTitle, "无"))
                        .setText(R.id.tv_address,"值班地点:" + TextUtil.isEmptyText(report.inspName, "无"))
                        .setText(R.id.tv_time,"值班时间:" + TextUtil.isEmptyText(report.time, "无"));
            }

        };
        listView.setAdapter(adapter);
        // position indexes data directly, which holds because the adapter is built over that list;
        // the reportId travels to ReportDutyActivity under the key report_id.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle=new Bundle();
            bundle.putString("report_id",data.get(position).reportId);
            skip(ReportDutyActivity.class,bundle,SkipType.RIGHT_IN);
        });
    }


    @Override
    public void onClick(View v) {

    }
    @Override
    public void initData() {
        // Page 1 means a fresh load: old rows are cleared and shown cleared at once, and the
        // more-data flag is reset so load-more works again after an earlier short page turned it
        // off.
        if (mPage == 1) {
            loading.show();
            data.clear();
            adapter.notifyDataSetChanged();
            listView.setHaveMoreData(true);
        }
        loading.show();
        // The host comes from AppShareData; enterprise id, user id, platform and page are sent as
        // query parameters of a GET request.
        RequestParams params=new RequestParams(AppShareData.getHost()+ "/Api/DutyReport/reportList");
        params.addQueryStringParameter("account_id",AppShareData.getEnterpriseId());
        params.addQueryStringParameter("user_id",AppShareData.getUserId());
        params.addQueryStringParameter("platform","Android");
        params.addQueryStringParameter("page",String.valueOf(mPage));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("值班排班",s);
                // Parses the whole body into a Result wrapping a list of ReportRecordList; only
                // status 1 is handled as success.
                Result<List<ReportRecordList>> result=JSON.parseObject(s,new TypeReference<Result<List<ReportRecordList>>>(){});
                if (result.getStatus()==1){
                    if(result.getData()!=null){
                        data.addAll(result.getData());
                        // A page counts as full at 10 items: 7 items on page 3 turns load-more
                        // off, while exactly 10 leaves it on for one more request.
                        if (result.getData().size()<10){
                            listView.setHaveMoreData(false);
                        }
                    }
                }else {
                    // Any other status shows the server message and stops further load-more.
                    ToastUtils.show(result.getMsg());
                    listView.setHaveMoreData(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(throwable);
                // Rolls back the load-more increment so the next load-more asks for the same page
                // again; a failed page 3 leaves mPage at 2, while page 1 stays 1.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error, so the loading dialog, the load-more footer
                // and the refresh spinner are reset either way.
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // An event with code 7 reloads from page 1, the same as a pull-to-refresh; other codes are
        // ignored, and MAIN thread mode lets initData touch the views.
        if (event.getCode()==7){
            mPage = 1;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBusUtil.unregister(this);
    }
}
