/*
 * Shows the day's patrol tasks for one location, loaded from a link passed in the launching
 * extras. getData runs on every onResume and on swipe-to-refresh. It performs an xUtils GET and
 * splits the returned list into all-day tasks (time_type 2) and other tasks. It also stores
 * section titles in a SparseArray that InspectionAdapter receives together with the data list. The
 * response sets insp_id and position_name, which later clicks pass on. Tapping a row opens a
 * native task screen or a meal-accompaniment web page, and the title bar's right button opens the
 * full task list.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.InspectionAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.InspetionModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InspectionActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request URL, built once in initView from the link extra.
     */
    String url;
    private List<InspetionModel> data = new ArrayList<>();
    /**
     * Scratch lists for all-day tasks and other tasks, merged into data in that order on each
     * load.
     */
    private List<InspetionModel> data1 = new ArrayList<>();
    private List<InspetionModel> data2 = new ArrayList<>();
    /**
     * Replaced by the server's insp_id after a load; until then the right button and row clicks
     * pass on -1.
     */
    private String insp_id = "-1";
    private String position_name = "";

    /**
     * Section headers keyed by position in data; handed to InspectionAdapter along with data and
     * refilled on each load.
     */
    SparseArray<String> titles = new SparseArray<>();
    InspectionAdapter adapter;

    public InspectionActivity() {
        super(R.layout.activity_inspection);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // Assumes the extras exist and contain link. A missing type counts as 1, and for type 1
        // every readqrcode in the link becomes new_readqrcode.
        Bundle bundle = getIntent().getExtras();
        String type;
        if (bundle.containsKey("type")) {
            type = bundle.getString("type");
        } else {
            type = "1";
        }
        if (type.equals("1")) {
            url = bundle.getString("link").replace("readqrcode", "new_readqrcode");
        } else {
            url = bundle.getString("link");
        }
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight("全部任务");
        mTitleBarView.setTitleText("巡查任务");
        mTitleBarView.setBtnLeftOnclickListener(view -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        mTitleBarView.setBtnRightOnclickListener(v -> {
            Bundle b = new Bundle();
            b.putString("insp_id", insp_id);
            b.putString("position_name", position_name);
            b.putString("tag", "2");
            skip(InspectionAddressActivity.class, b, SkipType.RIGHT_IN);
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getData();
        });

        // The empty view is stretched to the full screen size reported by ScreenUtil before it is
        // attached.
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.width = ScreenUtil.getInstance(mContext).width;
        layoutParams.height = ScreenUtil.getInstance(mContext).height;
        emptyView.setLayoutParams(layoutParams);

        mRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        // The adapter is given the data list and the titles map, which getData clears and refills
        // in place rather than replacing.
        adapter = new InspectionAdapter(this, data, titles);

        mRecyclerView.setAdapter(adapter);

        // Clicks are ignored while data is empty. Rows of type 1 are routed by task_type: 1, 2 and
        // 3 open the patrol, detail and guide screens with the same bundle, and any other value
        // only shows a toast. All other rows open a web page.
        adapter.setListener(position -> {
            if (data != null && data.size() > 0) {
                if (data.get(position).getType().equals("1")) {
                    Bundle b = new Bundle();
                    b.putString("insp_id", insp_id);
                    b.putString("flow_id", data.get(position).getFlow_id());
                    b.putString("task_type", data.get(position).getTask_type());
                    b.putString("task_name", data.get(position).getTask_title());
                    b.putString("task_time", data.get(position).getTask_time());
                    b.putString("data_type", data.get(position).getData_type());
                    b.putString("insp_name", position_name);
                    b.putString("date", DateUtils.getToDate(""));
                    b.putString("is_valid", data.get(position).getIs_valid());
                    if (data.get(position).getTask_type().equals("1")) {
                        skip(SafetyPatrolActivity.class, b, SkipType.RIGHT_IN);
                    } else if (data.get(position).getTask_type().equals("2")) {
                        skip(InspectionDetailActivity.class, b, SkipType.RIGHT_IN);
                    } else if (data.get(position).getTask_type().equals("3")) {

                        skip(SafetyGuideActivity.class, b, SkipType.RIGHT_IN);

                    } else {
                        toast("暂无详情");
                    }

                } else {
                    // An is_valid of 1 opens the record page as is; any other value adds
                    // isDetail=true to the same URL.
                    if (data.get(position).getIs_valid().equals("1")) {

                        String url = AppShareData.getHost() + "/new_weixin/#/accompanyMealRecordDetail?account_id=" + AppShareData.getEnterpriseId() + "&pid=" +
                                AppShareData.getUserId() + "&insp_id=" + insp_id + "&flow_id=" + data.get(position).getFlow_id() + "&host=" + AppShareData.getHost() + "/";

                        Bundle b = new Bundle();
                        b.putString("link", url);
                        b.putString("title", "陪餐管理");
                        b.putBoolean("singUrl", false);
                        InspectionActivity.this.skip(WebViewActivity.class, b, SkipType.RIGHT_IN);
                    } else {

                        String url = AppShareData.getHost() + "/new_weixin/#/accompanyMealRecordDetail?account_id=" + AppShareData.getEnterpriseId() + "&pid=" +
                                AppShareData.getUserId() + "&isDetail=true&insp_id=" + insp_id + "&flow_id=" + data.get(position).getFlow_id() + "&host=" + AppShareData.getHost() + "/";

                        Bundle b = new Bundle();
                        b.putString("link", url);
                        b.putString("title", "陪餐管理");
                        b.putBoolean("singUrl", false);
                        InspectionActivity.this.skip(WebViewActivity.class, b, SkipType.RIGHT_IN);
                    }
                }
            }
        });
    }


    /**
     * Clears all lists and titles before checking the status, so a failed response leaves the list
     * empty.
     */
    public void getData() {
        loading.show();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("巡查", s);
                ResponseVO res = HttpUtils.getRes(s);
                data1.clear();
                data2.clear();

                data.clear();
                titles.clear();
                // The payload is read from getHost as JSON holding insp_id, position_name,
                // now_time, count and list.
                if (res.getStatus().equals("1")) {

                    JSONObject json = JSON.parseObject(res.getHost());
                    insp_id = json.getString("insp_id");
                    position_name = json.getString("position_name");
                    mTitleBarView.setTitleText(position_name);
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_detail.setText("您今日在" + json.getString("now_time") + ",共有" + json.getString("count") + "条巡查任务，请及时处理！");
                    List<InspetionModel> temp = JSON.parseArray(json.getString("list"), InspetionModel.class);
                    for (InspetionModel item : temp) {
                        if (item.getTime_type().equals("2")) {
                            data1.add(item);
                        } else {
                            data2.add(item);
                        }
                    }
                    // All-day tasks come first, under title key 0. The second title also takes key
                    // 0 when there are no all-day tasks, otherwise data.size() + 1; for example,
                    // three all-day tasks put it at key 4.
                    if (data1.size() > 0) {
                        titles.append(0, "全天任务");
                        data.addAll(data1);
                    }
                    if (data2.size() > 0) {
                        if (titles.size() == 0) {
                            titles.append(0, "分时段任务");
                        } else {
                            titles.append((data.size() + 1), "分时段任务");
                        }
                        data.addAll(data2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(res.getMsg());
                    // Only the no-task message keeps the screen open, and it still records insp_id
                    // and the title; any other failure message closes the screen.
                    if (res.getMsg().equals("当前无任务")) {
                        JSONObject json = JSON.parseObject(res.getHost());
                        insp_id = json.getString("insp_id");
                        position_name = json.getString("position_name");
                        mTitleBarView.setTitleText(position_name);
                    }else{
                        defaultFinish(SkipType.RIGHT_OUT);
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("巡查", throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
