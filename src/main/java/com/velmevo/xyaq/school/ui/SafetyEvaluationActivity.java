/*
 * Lists the user's safety evaluations page by page and opens one for answering when its time
 * window allows. initView wires pull-to-refresh to reload from page 1 and load-more to ask for the
 * next page. Both go through initData, which adds each response to the list the adapter shows. An
 * EventBus event with code 12 also reloads from page 1. Tapping an item checks its begin and end
 * times against now before starting SafeEvaluatingTestActivity.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SafetyEvaluationModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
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

public class SafetyEvaluationActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * The adapter's backing list; initData clears and fills it in place, then calls
     * notifyDataSetChanged.
     */
    List<SafetyEvaluationModel> safetyEvaluationModels;
    CommonAdapter<SafetyEvaluationModel> adapter = null;
    /**
     * Page number of the newest request, starting at 1. It is raised before a load-more and
     * lowered again if that request fails.
     */
    private int page = 1;

    public SafetyEvaluationActivity() {
        super(R.layout.activity_safety_evaluation);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_eva;
    }

    @Override
    public void initView() {
        safetyEvaluationModels = new ArrayList<>();

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        listView.setEmptyView(emptyView); //  设置空的View
        mRefreshAndLoadMoreView.setLoadMoreListView(listView); //  设置加载的View
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView); //  设置刷新的View
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });

        listView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });

        adapter = new CommonAdapter<SafetyEvaluationModel>(this, safetyEvaluationModels, R.layout.item_safety_evaluation) {
            @Override
            public void convert(MyViewHolder holder, SafetyEvaluationModel safe) {
                ImageView imgTag = (ImageView) holder.getView(R.id.iv_tag);
                // isPass 1 shows the pass tag, 2 shows the fail tag, and any other value shows the
                // to-do tag.
                if (safe.getIsPass() == 1) //试卷已评估
                    imgTag.setImageResource(R.mipmap.ic_pass);
                else if (safe.getIsPass() == 2)
                    imgTag.setImageResource(R.mipmap.ic_no_pass);
                else
                    imgTag.setImageResource(R.mipmap.ic_do);
                holder.setText(R.id.tv_title, safe.getEvaluating_name());
                //开始时间为空
                if (TextUtil.isEmpty(safe.getBegin_time())) {
                    // With no begin time, an empty end time means the evaluation never expires;
                    // otherwise the end time is shown as a deadline.
                    if (TextUtil.isEmpty(safe.getEnd_time()))
                        holder.setText(R.id.tv_time, "有效期：永久");
                    else
                        holder.setText(R.id.tv_time, "截止日期：" + safe.getEnd_time());
                } else {
                    // With a begin time, the range is shown as begin~end, or as begin~永久 when no
                    // end time is set.
                    if (TextUtil.isEmpty(safe.getEnd_time())) {
                        holder.setText(R.id.tv_time, safe.getBegin_time() + "~永久");
                    } else {
                        holder.setText(R.id.tv_time, safe.getBegin_time() + "~" + safe.getEnd_time());
                    }
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Now is formatted with the ymdhms pattern so compare_date can set it against the
            // stored times. An empty begin or end time skips that check, so an item with neither
            // time always opens.
            String nowDay = DateUtils.getToDate(DateFormatEnum.ymdhms.getType());
            if (!TextUtil.isEmpty(safetyEvaluationModels.get(position).getBegin_time()) && !DateUtils.compare_date(
                    safetyEvaluationModels.get(position).getBegin_time(), nowDay)) {
                ToastUtils.show("试卷答题未开始");
            } else if (!TextUtil.isEmpty(safetyEvaluationModels.get(position).getEnd_time()) && !DateUtils.compare_date(nowDay,
                    safetyEvaluationModels.get(position).getEnd_time())) {
                ToastUtils.show("试卷答题时间已过期");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("title", safetyEvaluationModels.get(position).getEvaluating_name());
                bundle.putString("id", safetyEvaluationModels.get(position).getEvaluating_id());
                // isSubmit is false only when getIsSaveTest is 1, and true for every other value.
                bundle.putBoolean("isSubmit", (safetyEvaluationModels.get(position).getIsSaveTest() == 1) ? false : true);
                bundle.putInt("isPass", safetyEvaluationModels.get(position).getIsPass());
                skip(SafeEvaluatingTestActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; code 12 resets to page 1 and reloads, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Event event) {
        switch (event.getCode()) {
            case 12:
                page = 1;
                initData();
                break;
            default:
                break;
        }

    }

    @Override
    public void initData() {
        // The page is copied so the callbacks can tell whether a newer request has replaced this
        // one; only the first page shows loading.
        final int requestPage = page;
        if (requestPage == 1) {
            loading.show();
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_SAFER_EVALUATION);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("create_user_id", AppShareData.getUserId());
        params.addBodyParameter("user_type", "1");
        params.addBodyParameter("page", String.valueOf(page));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.json(response);
                // A response whose page no longer matches is dropped, e.g. a page-3 load-more that
                // returns after a refresh has reset page to 1.
                if (requestPage != page) {
                    return;
                }
                Result<List<SafetyEvaluationModel>> result = JSON.parseObject(response, new TypeReference<Result<List<SafetyEvaluationModel>>>() {
                });
                // Page 1 replaces the list, so the old items are cleared before appending. This
                // happens before the status check, so a failed first page leaves the empty view
                // showing.
                if (requestPage == 1) {
                    safetyEvaluationModels.clear();
                }
                if (result.getStatus() == 1) {
                    List<SafetyEvaluationModel> temp = result.getData();
                    if (temp != null) {
                        safetyEvaluationModels.addAll(temp);
                        // Fewer than 10 items marks the last page, e.g. 7 items stop further
                        // load-more.
                        if (temp.size() < 10) {
                            listView.setHaveMoreData(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 also ends load-more.
                    listView.setHaveMoreData(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(throwable.getMessage());
                // Only the current request past page 1 rolls back. After page 3 fails, page is 2
                // again, and the next load-more asks for page 3 once more.
                if (requestPage == page && page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            // Runs after both success and error, so the first-page loading, the load-more footer
            // and the refresh spinner are closed either way.
            @Override
            public void onFinished() {
                if (requestPage == 1) {
                    loading.dismiss();
                }
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
