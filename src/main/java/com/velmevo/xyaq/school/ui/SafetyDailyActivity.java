/*
 * Shows a paged list of daily safety reports fetched over HTTP. initView sets up the title bar,
 * the empty view and the refresh and load-more widgets. Their listeners change the shared page
 * counter and then call initData. initData requests that page, and its callback merges the rows
 * into data, which the adapter built once in setAdapter reads directly. Only the first row's
 * sections open other screens, and the back button posts an event and closes the activity.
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
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafetyDailyModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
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

/**
 * 安全日报
 */
public class SafetyDailyActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;

    /**
     * Created on the first successful response. It keeps a reference to data, so data is only
     * cleared and appended, never replaced.
     */
    private CommonAdapter<SafetyDailyModel> adapter = null;
    private List<SafetyDailyModel> data = new ArrayList<>();

    /**
     * One-based number of the page most recently asked for. Refresh resets it to 1, load-more
     * raises it, and a failed load-more rolls it back.
     */
    private int page = 1;

    public SafetyDailyActivity() {
        super(R.layout.activity_safety_daily);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_daily;
    }

    @Override
    public void initView() {

        listView.setDivider(null);

        //计数器清零
        PrefsHelper.getPrefsHelper().savePref("count2", 0);


        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);

        // Shows the empty view in the list's place while the list has no rows.
        listView.setEmptyView(emptyView);

        // Links the refresh container and the list in both directions before their listeners are
        // set.
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // Pulling down starts over at page 1, but the old rows are only cleared once the response
        // arrives.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        listView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });
    }

    @Override
    public void initData() {
        // Only a first-page load shows the loading dialog and turns load-more back on, since an
        // earlier short or failed page may have turned it off.
        if (page == 1) {
            loading.show();
            listView.setHaveMoreData(true);
        }
        String url = AppShareData.getHost() + Constants.URL_NEWS_SECURITY;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("page", String.valueOf(page));
        // Captures the page this request is for, so the callbacks can tell whether page has moved
        // on since. For example, a refresh may reset it to 1 while a request for page 3 is still
        // pending.
        final int reqPage = page;

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("安全日报", result);
                // Drops a response for a page that is no longer current, so rows of page 3 are not
                // appended after a refresh has already cleared the list.
                if (reqPage != page) {
                    return;
                }
                ResponseVO res = HttpUtils.getRes(result);
                // Clearing waits until the response arrives, so the old rows stay visible during a
                // refresh. On page 1 it also happens when the status is not "1", which leaves the
                // list empty.
                if (page == 1) {
                    data.clear();
                }
                if (res.getStatus().equals("1")) {
                    List<SafetyDailyModel> temp = JSON.parseArray(res.getHost(), SafetyDailyModel.class);
                    data.addAll(temp);
                    // A page counts as full at 10 rows. A shorter page, for example one with 7
                    // rows, marks the end and stops further load-more calls.
                    if (temp.size() < 10) {
                        listView.setHaveMoreData(false);
                    }
                } else {
                    listView.setHaveMoreData(false);
                }
                setAdapter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("安全日报", String.valueOf(ex));
                // Undoes the increment of a failed load-more. For example, page 3 goes back to 2,
                // so the next scroll asks for page 3 again. A failed first page stays at 1.
                if (reqPage == page && page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the dialog, the load-more footer and the
                // refresh spinner are reset however the request ends.
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });

    }

    /**
     * Builds the adapter over data on the first call. Later calls only report that the contents
     * changed, because the adapter reads the same list.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<SafetyDailyModel>(mContext, data, R.layout.list_item_daily) {
                @Override
                public void convert(MyViewHolder holder, SafetyDailyModel securityModel) {
                    // Shows each count from the model in parentheses, and puts the report's check
                    // day in the header.
                    holder.setText(R.id.tv_date, "安全日报(" + securityModel.getCheck_day() + ")")
                            .setText(R.id.data1, "(" + securityModel.getToday_newdanger() + ")")
                            .setText(R.id.data2, "(" + securityModel.getToday_undanger() + ")")
                            .setText(R.id.data3, "(" + securityModel.getToday_danger() + ")")
                            .setText(R.id.data4, "(" + securityModel.getToday_alltask() + ")")
                            .setText(R.id.data5, "(" + securityModel.getToday_task() + ")")
                            .setText(R.id.data6, "(" + securityModel.getToday_untask() + ")")
                            .setText(R.id.data7, "(" + securityModel.getTomorrow_undanger() + ")")
                            .setText(R.id.data8, "(" + securityModel.getTomorrow_task() + ")")
                            .setText(R.id.tv_sum, "推送人数：" + securityModel.getNum() + "人");
                    int index = holder.getPosition();
                    // Only the row at position 0 gets click targets. Its first three sections open
                    // DangerManageActivity, and the next three open PatrolRecordNewActivity for
                    // that row's check day.
                    if (index == 0) {
                        //安全隐患
                        holder.getView(R.id.layout1).setOnClickListener(v -> skip(DangerManageActivity.class, SkipType.RIGHT_IN));
                        holder.getView(R.id.layout2).setOnClickListener(v -> skip(DangerManageActivity.class, SkipType.RIGHT_IN));
                        holder.getView(R.id.layout3).setOnClickListener(v -> skip(DangerManageActivity.class, SkipType.RIGHT_IN));

                        //检查任务点
                        holder.getView(R.id.layout4).setOnClickListener(v -> {
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("cursor", 0);
                            bundle1.putInt("flag", 1);
                            bundle1.putString("name", AppShareData.getNickName());
                            bundle1.putString("date", securityModel.getCheck_day());
                            skip(PatrolRecordNewActivity.class, bundle1, SkipType.RIGHT_IN);
                        });
                        holder.getView(R.id.layout5).setOnClickListener(v -> {
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("cursor", 1);
                            bundle2.putInt("flag", 1);
                            bundle2.putString("name", AppShareData.getNickName());
                            bundle2.putString("date", securityModel.getCheck_day());
                            skip(PatrolRecordNewActivity.class, bundle2, SkipType.RIGHT_IN);
                        });
                        holder.getView(R.id.layout6).setOnClickListener(v -> {
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("cursor", 2);
                            bundle3.putInt("flag", 1);
                            bundle3.putString("name", AppShareData.getNickName());
                            bundle3.putString("date", securityModel.getCheck_day());
                            skip(PatrolRecordNewActivity.class, bundle3, SkipType.RIGHT_IN);
                        });
                    } else {
                        // Removes the listeners on every other row, so a row view reused from
                        // position 0 does not keep that row's click targets.
                        for (int id : new int[]{R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6}) {
                            holder.getView(id).setOnClickListener(null);
                        }
                    }
                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                // Posts an Event carrying 6 before finishing with the right-out transition.
                EventBusUtil.sendEvent(new Event<>(6));
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            default:
                break;
        }
    }
}
