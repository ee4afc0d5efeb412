/*
 * Shows a paged list of safety supervision tasks fetched from the server and opens a detail screen
 * for a tapped task. initView sets up the title bar, the pull-to-refresh list with load more, the
 * row adapter and the item taps. initData posts one page request and replaces or extends the
 * shared data list that the adapter renders. The page field is shared by refresh (resets it to 1),
 * load more (increments it), the error path (steps it back) and a RESULT_OK return from a detail
 * screen (resets it to 1). initView has to run before initData, because the request callbacks use
 * listView, adapter and mRefreshAndLoadMoreView.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SupervisionModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetySupervisionActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    @Bind(R.id.listView)
    LoadMoreListView listView;

    @Bind(R.id.emptyView)
    EmptyView emptyView;

    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;//下拉刷新控件

    /**
     * The adapter is built over this same data list, which is only ever cleared and appended in
     * place, so notifyDataSetChanged is enough to show new rows.
     */
    CommonAdapter<SupervisionModel> adapter = null;
    List<SupervisionModel> data = new ArrayList<>();
    /**
     * The page number sent to the server, starting at 1.
     */
    private int page = 1;
    /**
     * Both detail screens are opened with this code, so a RESULT_OK return from either one reloads
     * the list.
     */
    public static final int REQUEST_CODE = 100;

    public SafetySupervisionActivity() {
        super(R.layout.common_mylistview_activity);
    }

    @Override
    public int getTitleName() {
        return R.string.title_17;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext, "SafetySupervisionActivity");
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        listView.setDivider(getResources().getDrawable(R.color.base_color));
        listView.setDividerHeight(ScreenUtil.dip2px(6));
        // This tip is what the list shows while the adapter has no rows.
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        listView.setEmptyView(emptyView);
        // Links the refresh container and the list in both directions, so each can reach the other
        // during refresh and load more.
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // A pull-down refresh goes back to page 1, and initData then clears the old rows before
        // adding the new ones.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        // Load more moves to the next page before the request, and onError steps back if that
        // request fails.
        listView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });
        adapter = new CommonAdapter<SupervisionModel>(mContext, data, R.layout.item_supervision) {
            @Override
            public void convert(MyViewHolder holder, SupervisionModel model) {
                // Each format string takes its values in the order given, for example tv_4 gets
                // school_num first and then check_school_num.
                holder.setText(R.id.tv_1, String.format(context.getResources().getString(R.string.tv_supervision_1), model.getBegin_day(), model.getEnd_day()))
                        .setText(R.id.tv_title, model.getTask_title())
                        .setText(R.id.tv_2, String.format(context.getResources().getString(R.string.tv_supervision_2), model.getCharge_names()))
                        .setText(R.id.tv_3, String.format(context.getResources().getString(R.string.tv_supervision_3), model.getCheck_item_num(), model.getCheck_num()))
                        .setText(R.id.tv_4, String.format(context.getResources().getString(R.string.tv_supervision_4), model.getSchool_num(), model.getCheck_school_num()));
                ImageView img = (ImageView) holder.getView(R.id.task_status_img);
                // Only status "1" shows the in-progress text and icon; any other value shows the
                // completed text and the ok icon.
                if (model.getStatus().equals("1")) {
                    holder.setText(R.id.task_status, "正在督查...");
                    img.setImageResource(R.mipmap.icon_going);
                } else {
                    holder.setText(R.id.task_status, "督查完成");
                    img.setImageResource(R.mipmap.icon_ok);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only ent type "2" together with an item whose is_leader is "0" opens the check
            // screen, which also gets the enterprise id and school name. For example, ent type "2"
            // with is_leader "1" goes to the state screen instead.
            if (AppShareData.getEntType().equals("2") && data.get(position).getIs_leader().equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putString("task_title", data.get(position).getTask_title());
                bundle.putString("is_leader", data.get(position).getIs_leader());
                bundle.putString("account_id", AppShareData.getEnterpriseId());
                bundle.putString("accountName", AppShareData.getSchoolName());
                bundle.putString("supervision_task_id", data.get(position).getSupervision_task_id());
                skip(SupervisionCheckActivity.class, REQUEST_CODE, bundle, SkipType.RIGHT_IN);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("task_title", data.get(position).getTask_title());
                bundle.putString("is_leader", data.get(position).getIs_leader());
                bundle.putString("supervision_task_id", data.get(position).getSupervision_task_id());
                skip(SupervisionStateActivity.class, REQUEST_CODE, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void initData() {
        // Only a first-page load shows the spinner and turns load more back on, because an earlier
        // short page or an error may have turned it off.
        if (page == 1) {
            loading.show();
            listView.setHaveMoreData(true);
        }

        String url = AppShareData.getHost() + "/Api/SafetySupervision/task_list.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("ent_type", AppShareData.getEntType());
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.i("专项检查", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" marks success, and the rows are then parsed from the host field.
                if (res.getStatus().equals("1")) {
                    // The list is cleared only for page 1, so a refresh replaces the rows while
                    // later pages are appended to them.
                    if (page == 1) {
                        data.clear();
                    }
                    List<SupervisionModel> temp = JSON.parseArray(res.getHost(), SupervisionModel.class);
                    data.addAll(temp);
                    // A page with fewer than 10 rows ends paging. For example, 7 rows on page 3
                    // turns load more off, while exactly 10 rows leaves it on until a later page
                    // comes back short.
                    if (temp.size() < 10) {
                        listView.setHaveMoreData(false);
                    }
                } else {
                    // A failed status shows the server message and stops paging, but the rows
                    // already loaded stay on screen.
                    toast(res.getMsg());
                    listView.setHaveMoreData(false);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
                // Undoes the increment made by load more, so the next scroll asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel alike, so the spinner and both
                // loading indicators are always reset here.
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return reloads the list from the first page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    page = 1;
                    initData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
