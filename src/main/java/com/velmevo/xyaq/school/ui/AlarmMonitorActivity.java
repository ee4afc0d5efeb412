/*
 * Shows a paged list of alarm records for one device, fetched by POST from the host's alarm device
 * list endpoint. initView ties pull-to-refresh and load-more to resetting or advancing the shared
 * page counter index and then re-running initData. initData posts that page and either replaces or
 * appends to the shared data list, which sits behind an adapter created on the first successful
 * response. Tapping a row passes the chosen record to AlarmPictureActivity.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmMonitorModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 警报中心
 */
public class AlarmMonitorActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;               //标题栏
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;              //加载动画
    @Bind(R.id.empty_view)
    EmptyView emptyView;                //空信息提示
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;

    /**
     * The adapter displays this list and the item click handler reads it by row position, so both
     * see the same records.
     */
    List<AlarmMonitorModel> data = new ArrayList<>();
    CommonAdapter<AlarmMonitorModel> adapter;

    public AlarmMonitorActivity() {
        super(R.layout.activity_alarm_monitor);
    }

    /**
     * Zero-based page number sent as pageStart; page 0 replaces the list, while any higher page
     * appends to it.
     */
    int index = 0;

    @Override
    public int getTitleName() {
        return R.string.title_alarm_monitor;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        loadingView.showLoading();
        // The ListView shows the empty view while it has no adapter or the adapter has no rows,
        // which covers the time before the first response arrives.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_monitor_alarm, 0);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // After a 500 ms delay the page resets to 0 and the list reloads. refreshFinish is
                // called as soon as the request is started, not when it completes.
                layout.postDelayed(() -> {
                    index = 0;
                    initData();
                    layout.refreshFinish(0);
                }, 500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request, for example from 2 to 3. onError steps
                // it back, so the same page is requested again on the next load-more.
                layout.postDelayed(() -> {
                    index++;
                    initData();
                    layout.loadmoreFinish(0);
                }, 500);
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmMonitorModel", data.get(position));
            skip(AlarmPictureActivity.class, bundle, SkipType.RIGHT_IN);
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry extras, because the bundle is read without a null check.
        // Without a deviceSerial extra, an empty serial is sent.
        Bundle bundle = getIntent().getExtras();
        String accessToken = PrefsHelper.getPrefsHelper(mContext).getPref("xg_token_video", "");
        String deviceSerial = "";
        if (bundle.containsKey("deviceSerial")) {
            deviceSerial = bundle.get("deviceSerial").toString();
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/lapp/alarm/device/list");
        params.addBodyParameter("accessToken", accessToken);
        // The page counter is sent as a decimal string, for example "2" for the third page.
        params.addBodyParameter("pageStart", index + "");
        params.addBodyParameter("deviceSerial", deviceSerial);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("zsm--->警报中心", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric code into text, so both 200 and "200" in the JSON
                    // count as success.
                    if (jsonObject.optString("code").equals("200")) {
                        String array = jsonObject.optString("data");
                        // The counter is read when the response arrives, so it is the page value
                        // at that moment.
                        if (index == 0) { //默认加载第一页数据
                            data.clear();
                            data.addAll(JSON.parseArray(array, AlarmMonitorModel.class));
                        } else {
                            data.addAll(JSON.parseArray(array, AlarmMonitorModel.class));
                        }
                        // The adapter is built once over the same data list, and later responses
                        // only notify it that the list changed.
                        if (adapter == null) {
                            adapter = new CommonAdapter<AlarmMonitorModel>(mContext, data, R.layout.list_item_friends) {
                                @Override
                                public void convert(MyViewHolder holder, AlarmMonitorModel friendsModel) {
                                    // alarmTime must be a numeric string, because Long.valueOf
                                    // throws on anything else.
                                    holder.setText(R.id.tv_item_title, "移动侦测报警")
                                            .setText(R.id.tv_item_time, DateUtils.format(Long.valueOf(friendsModel.getAlarmTime()), DateFormatEnum.ymdhms.getType()))
                                            .setText(R.id.tv_item_content, "来自\t" + friendsModel.getAlarmName());
                                    ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                                    ImageUtils.display(iv, friendsModel.getAlarmPicUrl(), 8);
                                }
                            };
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other code shows the server's msg and leaves the list untouched.
                        toast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(ex.toString());
                // Only load-more pages are stepped back; a failed first page keeps the counter at
                // 0.
                if (index > 0) {
                    index--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this once the request has ended, so the loading animation is hidden
                // after either success or error.
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
}
