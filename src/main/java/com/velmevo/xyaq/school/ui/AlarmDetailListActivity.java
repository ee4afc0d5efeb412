/*
 * Shows a paged list of alarm records fetched from the server, with pull-to-refresh and load-more.
 * Both gestures only change the page counter and call initData, which sends a GET for that page.
 * On success, page 1 replaces the shared data list, later pages append to it, and then the adapter
 * redraws. A short page or a status other than "1" turns load-more off, and onFinished resets the
 * loading and refresh indicators. Tapping a row opens the detail screen with that record's
 * flow_id.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmCallModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlarmDetailListActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    LoadMoreListView myListView;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    CommonAdapter<AlarmCallModel> adapter;
    /**
     * 1-based page sent as the "page" query parameter. Refresh sets it back to 1, load-more
     * increments it, and a failed request steps it back one.
     */
    int page = 1;
    /**
     * Backing list shared by the adapter and the item-click handler; a row's position is used
     * directly as its index here.
     */
    List<AlarmCallModel> data = new ArrayList<>();
    int index = 0;
    public AlarmDetailListActivity() {
        super(R.layout.activity_alarm_detail_list);
    }

    @Override
    public int getTitleName() {
        return R.string.title_alarm_detail_list;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        // The list view shows empty_view while the adapter has no rows, including before the first
        // response arrives.
        myListView.setEmptyView(empty_view);
        mRefreshAndLoadMoreView.setLoadMoreListView(myListView);
        myListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // Refresh restarts at page 1. The list is cleared only when the response arrives, so the
        // old rows stay visible until then.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        // Load-more asks for the next page. For example, after page 2 it requests 3, and onError
        // brings the counter back to 2 if that request fails.
        myListView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });

        myListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The tapped record's flow_id is the only value passed to the detail screen.
            bundle.putString("flow_id", data.get(position).flow_id);
            skip(AlarmDetailActivity.class, bundle, SkipType.RIGHT_IN);
        });
        adapter = new CommonAdapter<AlarmCallModel>(this
                , data, R.layout.item_alarm_detail) {
            @Override
            public void convert(MyViewHolder holder, AlarmCallModel baseItem) {
                // Each field goes through TextUtil.isEmptyText with the same fallback string, so a
                // missing value shows the placeholder.
                holder.setText(R.id.tvTime, TextUtil.isEmptyText(baseItem.create_time, "未知"))
                        .setText(R.id.tvType, TextUtil.isEmptyText(baseItem.type_name, "未知"))
                        .setText(R.id.tvName, TextUtil.isEmptyText(baseItem.user_name, "未知"));
            }
        };
        myListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Only a first-page load shows the blocking dialog and turns load-more back on, since an
        // earlier short page may have turned it off.
        if (page == 1) {
            loading.show();
            myListView.setHaveMoreData(true);
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/callPolice/record");
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("platform", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("【一键告警记录】", result);
                if (!TextUtil.isEmpty(result)) {
                    try {
                        ResponseVO res = HttpUtils.getRes(result);
                        // Any status other than "1" is treated as the end of the data; the rows
                        // already loaded are kept and redrawn.
                        if (res.getStatus().equals("1")) {
                            if (page == 1) {
                                data.clear();
                            }
                            List<AlarmCallModel> data_ = JSON.parseArray(res.getHost(), AlarmCallModel.class);
                            data.addAll(data_);
                            // The server page size is taken to be 10. A page of 7 items ends
                            // loading, while exactly 10 leaves load-more on, even if the next page
                            // then comes back empty.
                            if (data_.size() < 10) {
                                myListView.setHaveMoreData(false);
                            }
                        } else {
                            myListView.setHaveMoreData(false);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are shown to the user, and the list keeps whatever rows
                        // it already had.
                        Util.showException(e);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Step back so the next load-more asks for the same page again.
                if (page > 1)
                    page--;
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Pairs with initData, which shows the dialog only when page is 1.
                if (page == 1)
                    loading.dismiss();
                // Both indicators are reset here because onFinished runs after success, error or
                // cancel alike.
                myListView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
