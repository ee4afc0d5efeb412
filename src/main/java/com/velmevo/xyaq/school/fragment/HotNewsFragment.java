/*
 * Shows a paged list of news items fetched by POST from the server and opens a tapped item in
 * WebViewActivity. The page counter and the safetyModels list are shared by the refresh listener,
 * the load-more listener and the request callback. Refresh sets page to 1 and load-more increments
 * it. The callback either replaces the list (page 1) or appends to it, then calls setAdapters to
 * redraw. A failed or empty later page rolls the counter back, so the same page is asked for
 * again.
 */
package com.velmevo.xyaq.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.WebViewActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 热点新闻
 */
public class HotNewsFragment extends BaseFragment {

    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;
    /**
     * Created once in setAdapters and backed directly by safetyModels, so list changes show only
     * after notifyDataSetChanged.
     */
    CommonAdapter<SafetyEducationModel> adapter;
    /**
     * Next page to request; 1 means the response replaces the list instead of appending to it.
     */
    private int page = 1;
    private FinalHttp fh = new FinalHttp();
    /**
     * Row positions from the click listener index straight into this list, so it must match what
     * the adapter shows.
     */
    private List<SafetyEducationModel> safetyModels = new ArrayList<>();

    public HotNewsFragment() {
        super(R.layout.fragment_hotnews);
    }

    @Override
    protected void initView(View view) {
        // Stretches the empty view to ScreenUtil's width and height, with getInstance called
        // before each read, before registering it as the list's empty view.
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        ScreenUtil.getInstance(mContext);
        params.width = ScreenUtil.width;
        ScreenUtil.getInstance(mContext);
        params.height = ScreenUtil.height;
        emptyView.setLayoutParams(params);
        listView.setEmptyView(emptyView);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After a one-second delay the first page is reloaded; refreshFinish runs as soon
                // as the request is sent, not when the response arrives.
                layout.postDelayed(() -> {
                    page = 1;
                    initData();
                    layout.refreshFinish(0);
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    // The page number goes up before the request and is lowered again if that
                    // page fails. After a successful response, the next load-more asks for the
                    // following page.
                    page++;
                    initData();
                    layout.loadmoreFinish(0);
                }, 1000);
            }
        });
        // Passes the tapped item's link, id and title to WebViewActivity with sharing enabled.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("link", safetyModels.get(position).getLink());
            bundle.putString("id", safetyModels.get(position).getId());
            bundle.putBoolean("share", true);
            bundle.putString("title", safetyModels.get(position).getTitle());
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
        });
        // The adapter is attached before the first request, so the success callback only has to
        // notify it.
        setAdapters();
        initData();
    }

    /**
     * The first call builds the adapter over safetyModels and attaches it; every later call just
     * notifies it of changed data.
     */
    public void setAdapters() {
        if (adapter == null) {
            adapter = new CommonAdapter<SafetyEducationModel>(mContext, safetyModels, R.layout.hotnews_item) {
                @Override
                public void convert(MyViewHolder holder, SafetyEducationModel model) {
                    holder.setText(R.id.hotnews_item_title, model.getTitle())
                            .setText(R.id.hotnews_item_about, model.getSummary())
                            .setText(R.id.hotnews_item_time, model.getCreated_at());
                    ImageUtils.display((ImageView) holder.getView(R.id.hotnews_item_img), model.getImg());
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void initData() {
        // The loading dialog shows only for page 1, so load-more runs without it; both callbacks
        // dismiss it anyway.
        if (page == 1) {
            loading.show();
        }
        AjaxParams ap = new AjaxParams();
        ap.put("page", String.valueOf(page));
        ap.put("type", "1");
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id", AppShareData.getEnterpriseId());
        fh.post(AppShareData.getHost() + "/api/news/new_list_v2", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("热点新闻" + s);
                ResponseVO res = HttpUtils.getRes(s);
                // A status of "1" means the page had data. Otherwise, on a later page, the counter
                // steps back: if page 3 returns another status, page is left at 2, so the next
                // load-more asks for 3 again.
                if (res.getStatus().equals("1")) {
                    if (page == 1) {
                        safetyModels.clear();
                    }
                    // The item array is read from the response's getHost value.
                    List<SafetyEducationModel> temp = JSON.parseArray(res.getHost(), SafetyEducationModel.class);
                    safetyModels.addAll(temp);
                    setAdapters();
                } else {
                    if (page > 1) {
                        toast("暂无更多数据");
                        page--;
                    }
                }
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("", strMsg);
                toast(mContext.getString(R.string.server_error));
                // Page 1 is never lowered, so a failed refresh still retries from the first page.
                if (page > 1) {
                    page--;
                }
                loading.dismiss();
            }
        });
    }

    @Override
    protected int getTitleName() {
        return R.string.hot_news;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {

    }
}
