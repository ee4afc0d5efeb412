/*
 * Lists the emergency plans for the current enterprise account, with pull-to-refresh. initView
 * sets up the title bar and the empty view. It also attaches an EmeAdapter over the shared list,
 * and limits swipe refresh to when the list is scrolled to the top. Tapping a row opens
 * EmergencyActivityNew with that plan's id, status and vice_direct_name under request code 100.
 * initData fetches the list through xUtils, clears and refills list on each response, and notifies
 * the adapter. onFinished then closes the loading indicator and the refresh spinner. Coming back
 * from request 100 with RESULT_OK reloads the data.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.EmeAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EmeVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 应急预案
 */
public class EmergencyActivity extends BaseActivity {

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.eme_list)
    ListView eme_list;
    /**
     * Created once in initView; initData calls notifyDataSetChanged on it, so initView must have
     * run before any response arrives.
     */
    EmeAdapter adapter;
    private Context context = this;
    /**
     * One instance shared by the adapter, the item-click handler and initData; it is cleared and
     * refilled in place, never replaced.
     */
    private List<EmeVO> list = new ArrayList<>();

    public EmergencyActivity() {
        super(R.layout.activity_emergency);
    }

    @Override
    public int getTitleName() {
        return R.string.home_emergency;
    }

    @Override
    public void initView() {
        // Records an analytics event, using the activity's name as the event id.
        MobclickAgent.onEvent(mContext, "EmergencyActivity");
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        eme_list.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_emergency,0);
        // The clicked position is used directly as an index into list, the same list the adapter
        // was given.
        eme_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, EmergencyActivityNew.class);
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("status", list.get(position).getStatus());
            intent.putExtra("vice_direct_name", list.get(position).getVice_direct_name());
            // Request code 100 is the one onActivityResult checks before reloading.
            startActivityForResult(intent,100);
        });
        adapter = new EmeAdapter(list, context);
        eme_list.setAdapter(adapter);

        // A pull runs initData again, which clears and refills list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });
        eme_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Leaves the refresh state alone when no rows are laid out yet.
                if (eme_list == null || eme_list.getChildCount() <= 0) {
                    return;
                }
                // The short-circuit means getChildAt is only reached when firstVisibleItem is 0.
                // For example, if row 0 has scrolled up by 10 pixels, its top is -10, so refresh
                // is disabled and the gesture scrolls the list instead.
                boolean enable = firstVisibleItem == 0 && view.getChildAt(firstVisibleItem).getTop() == 0;
                swipeRefreshLayout.setEnabled(enable);
            }
        });
    }

    @Override
    public void initData() {
        // Dismissed both at the end of onSuccess and in onFinished, so the error and cancel paths
        // also close it.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/api/safetydrillapi/getlist");
        // The account id comes from AppShareData.
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("[应急预案]", s);
                try {
                    JSONObject json = new JSONObject(s);
                    int status = json.optInt("status");
                    // Cleared before status is checked, so a reply whose status is not 1 empties
                    // the list and the empty view appears.
                    if (list != null)
                        list.clear();
                    if (status == 1) {
                        JSONArray data = json.optJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json1 = data.optJSONObject(i);
                            EmeVO emeVO = new EmeVO();
                            emeVO.setId(json1.optString("plan_id"));
                            emeVO.setName(json1.optString("direct_name"));
                            emeVO.setTitle(json1.optString("title"));
                            emeVO.setTime(json1.optString("create_time"));
                            // optInt gives 0 for a missing or non-numeric status or plan_type.
                            emeVO.setStatus(json1.optInt("status"));
                            emeVO.setPlan_type(json1.optInt("plan_type"));
                            // The raw vice_direct_name is passed through TextUtil.isEmptyText
                            // together with "无".
                            emeVO.setVice_direct_name(TextUtil.isEmptyText(json1.optString("vice_direct_name"), "无"));
                            list.add(emeVO);
                        }
                    }
                    // Called whether or not status was 1, so a cleared list is also redrawn.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors only show a toast; the loading and refresh cleanup is left to onFinished.
                ToastUtils.show(throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // The spinner is only stopped when a pull started it.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; any result other than RESULT_OK leaves the list as it
        // is.
        switch (requestCode){
            case 100:
                if(resultCode==RESULT_OK){
                    initData();
                }
                break;
        }
    }
}
