/*
 * Shows a paged list of questionnaire entries that each open in a web view. initView wires the
 * title bar, the pull-to-refresh layout and a row adapter over the shared data list. initData
 * posts the current page and, on success, fills data and refreshes the adapter. Pull-down resets
 * page to 1 and pull-up advances it; each request keeps the page it asked for, so a failure can
 * step page back and the matching indicator is closed.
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
import com.velmevo.xyaq.school.model.DeliveryModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DataDeliveryActivity extends BaseActivity {
    public static final String TAG = "资料报送";
    /**
     * Page sent with the next request; it starts at 1 and is changed only by the refresh listener,
     * onLoadMore and rollbackPage.
     */
    int page = 1;
    /**
     * Shared with the adapter, so it is changed in place and then announced with
     * notifyDataSetChanged rather than replaced.
     */
    List<DeliveryModel> data = new ArrayList<>();

    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    CommonAdapter<DeliveryModel> adapter;

    public DataDeliveryActivity() {
        super(R.layout.common_mylistview_activity);
    }

    @Override
    public int getTitleName() {
        return R.string.title_questionnaire_survey;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        setLayoutParams(loadingView, emptyView, 45);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances before fetching; if the fetch fails, rollbackPage undoes this step.
                page++;
                initData();
            }
        });
        adapter = new CommonAdapter<DeliveryModel>(mContext, data, R.layout.item_delivery) {
            @Override
            public void convert(MyViewHolder holder, final DeliveryModel model) {
                holder.setText(R.id.tv_title, model.getQuestion_title()).setText(R.id.tv_date, model.getCreate_time());
                TextView btn_submit3 = (TextView) holder.getView(R.id.btn_submit3);
                btn_submit3.setVisibility(View.VISIBLE);
                // A commit flag of "0" picks the first label and any other value the second; both
                // labels open the same page.
                if (model.getIs_commit().equals("0"))
                    btn_submit3.setText("填写问卷");
                else
                    btn_submit3.setText("查看问卷");
                btn_submit3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own model is captured, so each button opens that entry's
                        // questionnaire URL in WebViewActivity with a fixed title and singUrl
                        // false.
                        Bundle bundle = new Bundle();
                        bundle.putString("link", model.getQuestion_url());
                        bundle.putString("title", "问卷详情");
                        bundle.putBoolean("singUrl", false);
                        skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String url = AppShareData.getHost() + "/api/question/index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("page",page+"");
        // Copied because page may change before the callback runs; the callbacks use this copy to
        // pick the indicator to close and the page to roll back.
        final int requestPage = page;
        // Logs the parameters as a query string for reading; the request sends them as POST body
        // fields.
        LogUtils.i(TAG,url+"?account_id="+AppShareData.getEnterpriseId()+"&pid="+AppShareData.getUserId()+"&page="+page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("资料报送",s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    // On the first page the old rows are dropped, so a refresh replaces the list;
                    // later pages are appended.
                    if (page == 1) data.clear();
                    // The rows are read from the response's host field as a JSON array of
                    // DeliveryModel.
                    List<DeliveryModel> temp = JSON.parseArray(res.getHost(), DeliveryModel.class);
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                } else {
                    toast(res.getMsg());
                    rollbackPage(requestPage);
                }
            }

            @Override

            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
                toast(R.string.time_out);
                rollbackPage(requestPage);
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
                if (requestPage == 1) layout.refreshFinish(0);
                else layout.loadmoreFinish(0);
            }
        });
    }

    /**
     * Steps page back only when the failed request was past page 1 and page has not moved since.
     * Example: a load-more from 2 asks for 3 and fails while page is still 3, so page returns to 2
     * and the next pull retries 3; if a refresh had set page to 1 meanwhile, page is left alone.
     */
    private void rollbackPage(int requestPage) {
        if (requestPage > 1 && page == requestPage) page = requestPage - 1;
    }
}
