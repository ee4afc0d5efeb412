/*
 * Shows a paged news list. Each page is posted to the server with the user's ids, parsed with
 * fastjson and appended to safetyModels, which backs the list adapter. Pull-down resets page to 1
 * and reloads, replacing the list; pull-up increments page and appends. When a later page fails or
 * returns a non-success status, page is stepped back so the next pull-up asks for the same page
 * again. Tapping a row opens its link in WebViewActivity.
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

public class SafedynamicFragment extends BaseFragment {

    /**
     * Created once in setAdapters over safetyModels; later calls only notify it.
     */
    CommonAdapter<SafetyEducationModel> adapter;

    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;

    /**
     * Page to request next, starting at 1; pull-up raises it and a failed later page lowers it
     * again.
     */
    private int page = 1;
    private FinalHttp fh = new FinalHttp();

    /**
     * Rows shown by the adapter; cleared only when page 1 succeeds, and appended to otherwise.
     */
    private List<SafetyEducationModel> safetyModels = new ArrayList<>();


    public SafedynamicFragment() {
        super(R.layout.fragment_hotnews);
    }

    @Override
    public void getData() {

    }

    @Override
    protected void initView(View view) {
        // The empty view is stretched to the full screen size from ScreenUtil before it is set as
        // the list's empty view.
        ViewGroup.LayoutParams params2 = emptyView.getLayoutParams();
        params2.width = ScreenUtil.width;
        params2.height = ScreenUtil.height;
        emptyView.setLayoutParams(params2);
        listView.setEmptyView(emptyView);

        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Each action runs 500 ms after the gesture; refreshFinish is called right after
                // initData starts the request, not after its reply.
                layout.postDelayed(() -> {
                    page = 1;
                    initData();
                    layout.refreshFinish(0);
                }, 500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    page++;
                    initData();
                    layout.loadmoreFinish(0);
                }, 500);
            }
        });
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            Bundle bundle = new Bundle();
            // position indexes safetyModels directly, so the rows must map one to one onto that
            // list.
            bundle.putString("link", safetyModels.get(position).getLink());
            bundle.putString("id", safetyModels.get(position).getId());
            bundle.putBoolean("share", true);
            bundle.putString("title", safetyModels.get(position).getTitle());
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
        });
        setAdapters();

        initData();
    }

    public void setAdapters() {
        if (adapter == null) {
            adapter = new CommonAdapter<SafetyEducationModel>(mContext, safetyModels, R.layout.hotnews_item_left) {
                @Override
                public void convert(MyViewHolder holder, SafetyEducationModel model) {
                    holder.setText(R.id.hotnews_item_title, model.getTitle());
                    holder.setText(R.id.hotnews_item_about, model.getSummary());
                    holder.setText(R.id.hotnews_item_time, model.getCreated_at());
                    ImageUtils.display((ImageView) holder.getView(R.id.hotnews_item_img), model.getImg());
                }

            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public void initData() {
        // The loading dialog is shown only for page 1; every reply path below dismisses it.
        if (page == 1) {
            loading.show();
        }

        AjaxParams ap = new AjaxParams();
        ap.put("page", page + "");
        ap.put("type", "2");
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id",AppShareData.getEnterpriseId());
        fh.post(AppShareData.getHost() + "/api/news/new_list_v2", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("", s);
                ResponseVO  res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    // A successful page 1 replaces the rows, so a refresh never duplicates them;
                    // other pages append.
                    if (page == 1) {
                        safetyModels.clear();
                    }
                    List<SafetyEducationModel> temp = JSON.parseArray(res.getHost(), SafetyEducationModel.class);
                    safetyModels.addAll(temp);
                    setAdapters();


                } else {
                    // A non-success reply on a later page is taken as the end of the data: e.g.
                    // when page 3 fails, page returns to 2 and the next pull-up asks for 3 again.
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
                // On a network failure page is also stepped back, but only above 1, so it never
                // drops below the first page.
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
    public void onClick(View v) {

    }
}
