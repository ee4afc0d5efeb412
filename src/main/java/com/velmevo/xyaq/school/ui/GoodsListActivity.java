/*
 * Shows a paged list of goods receipt records for the current enterprise and opens a detail screen
 * for a tapped record. initView wires the title bar, empty view, pull-to-refresh and load-more,
 * and each of these sets the shared page counter and then calls initData. initData posts the page
 * number to the server. Its callback replaces the list on page 1 or appends on later pages, and
 * rolls the counter back when a later page fails. A bus event with code 13 also reloads from the
 * first page.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.model.GoodsList;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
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

public class GoodsListActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;

    /**
     * Backing list shared with the adapter: it is cleared on page 1 and appended to afterwards,
     * and item clicks read it by position.
     */
    List<GoodsList.ReceiptListBean> safetyEvaluationModels;
    CommonAdapter<GoodsList.ReceiptListBean> adapter = null;

    /**
     * One-based page that initData requests next; refresh and event 13 reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;

    public GoodsListActivity() {
        super(R.layout.activity_safety_evaluation);
    }

    @Override
    public int getTitleName() {
        // The title is set as literal text in initView rather than from this resource id.
        return 0;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        safetyEvaluationModels = new ArrayList<>();
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("收货记录");
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        listView.setEmptyView(emptyView);
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });

        listView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });

        adapter = new CommonAdapter<GoodsList.ReceiptListBean>(this, safetyEvaluationModels, R.layout.item_goods) {
            @Override
            public void convert(MyViewHolder holder, GoodsList.ReceiptListBean safe) {
                holder.setText(R.id.tv_title, String.format("供应商：%s", safe.getSupplier_name()))
                        .setText(R.id.tv_time, String.format("收货时间：%s", safe.getReceiving_time()))
                        .setText(R.id.tv_receive_user, String.format("收货人：%s", safe.getConsignee()));
                TextView tvRecevice = (TextView) holder.getView(R.id.tv_receive);
                // A null flag counts as not "1"; INVISIBLE hides the received label but keeps its
                // space in the row.
                if ("1".equals(safe.getIs_receiving())) {
                    tvRecevice.setVisibility(View.INVISIBLE);
                } else {
                    tvRecevice.setVisibility(View.VISIBLE);
                }

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The tapped record's id is passed to GoodsDetailActivity under the key "id".
            bundle.putString("id", safetyEvaluationModels.get(position).getId());
            skip(GoodsDetailActivity.class, bundle, SkipType.RIGHT_IN);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        // Only code 13 is handled, and it reloads from the first page; other codes are ignored.
        switch (event.getCode()) {
            case 13:
                page = 1;
                initData();
                break;
        }
    }

    @Override
    public void initData() {
        // The loading dialog is shown only for page 1, and onFinished dismisses it under the same
        // check.
        if (page == 1)
            loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_GOODS_LIST);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("status", "2");
        params.addBodyParameter("page", String.valueOf(page));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    LogUtils.i("收货列表：" + s);
                    Result<GoodsList> result = JSON.parseObject(s, new TypeReference<Result<GoodsList>>() {
                    });
                    // Old rows are cleared before the status is checked, so a failed first-page
                    // reply leaves the list empty.
                    if (page == 1) {
                        safetyEvaluationModels.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (result.getStatus() == 1) {
                        List<GoodsList.ReceiptListBean> temp = result.getData().getReceipt_list();
                        if (temp != null) {
                            safetyEvaluationModels.addAll(temp);
                            // A page shorter than 10 rows is taken as the last one. For example, 7
                            // rows stop further load-more requests, while exactly 10 leave
                            // load-more enabled.
                            if (temp.size() < 10) {
                                listView.setHaveMoreData(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A status other than 1 also ends paging.
                        listView.setHaveMoreData(false);
                    }
                } catch (Exception e) {
                    // A parse failure on page 3 sets page back to 2, so the next load-more asks
                    // for page 3 again; page 1 is never lowered.
                    if (page > 1)
                        page--;
                    ToastUtils.show("暂无数据");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Same rollback as a parse failure, so the next load-more requests the failed page
                // again.
                if (page > 1)
                    page--;
                ToastUtils.show(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error and ends both the load-more and pull-to-refresh
                // indicators.
                if (page == 1)
                    loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
