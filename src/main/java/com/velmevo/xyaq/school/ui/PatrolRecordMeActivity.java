/*
 * Shows the current user's pending patrol tasks for today as a list. initView configures the title
 * bar and a scan button, builds an adapter over the shared data list, and opens
 * RecordDetailActivity with the fields of a tapped row. initData asks the server for today's
 * inspection flow, keeps only entries whose user_name equals the stored nickname, refills data and
 * refreshes the adapter. The request callback calls adapter, so initView must have run before that
 * callback arrives.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.PatrolRecordChildModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 安全巡查——巡查记录
 */
public class PatrolRecordMeActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    /**
     * The adapter renders this list and the click listener indexes it by position, so it should
     * change only together with adapter.notifyDataSetChanged().
     */
    List<PatrolRecordChildModel> data = new ArrayList<>();
    CommonAdapter<PatrolRecordChildModel> adapter;

    int tag = 0;

    /**
     * The layout id goes to BaseActivity, and it must contain all five bound ids or binding fails.
     */
    public PatrolRecordMeActivity() {
        super(R.layout.activity_friends);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_detail;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setText(getResources().getString(R.string.tv_scan));
        // The scan button slides in the barcode capture screen.
        btn_submit.setOnClickListener(v -> skip(CaptureActivity.class, SkipType.RIGHT_IN));

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("待巡查");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        // The empty view replaces the list whenever the adapter has no rows: before data arrives,
        // after a failed response, or when no task matches the user.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);

        // convert fills one row per model, and the status text comes from a fixed label that
        // initData sets on every model.
        adapter = new CommonAdapter<PatrolRecordChildModel>(PatrolRecordMeActivity.this, data, R.layout.list_item_safety_patrol) {
            @Override
            public void convert(MyViewHolder holder, PatrolRecordChildModel patrolRecordChildModel) {
                holder.setText(R.id.tv_item_title, patrolRecordChildModel.getTitle())
                        .setText(R.id.tv_item_status, patrolRecordChildModel.getPatrolStatus())
                        .setText(R.id.tv_item_content, patrolRecordChildModel.getTimeRange())
                        .setText(R.id.tv_item_user, patrolRecordChildModel.getPatrolUser())
                        .setText(R.id.tv_item_address, patrolRecordChildModel.getPatrolAddress());
                TextView check_time = holder.getView(R.id.tv_check_time);
                check_time.setText(patrolRecordChildModel.getPatrolTime());
                check_time.setVisibility(View.VISIBLE);
                TextView tvStatus = holder.getView(R.id.tv_item_status);
                tvStatus.setTextColor(ContextCompat.getColor(PatrolRecordMeActivity.mContext, R.color.common_bg));
            }
        };

        listView.setAdapter(adapter);
        // The list starts empty, so the spinner is hidden here, and initData shows it again for
        // the request.
        loadingView.hideLoading();
        // Position i is used directly as an index into data to copy the tapped task's fields into
        // the extras.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bd = new Bundle();
            bd.putString("address", data.get(i).getPatrolAddress());
            bd.putString("insp_id", data.get(i).getRecordId());
            bd.putString("flow_id", data.get(i).getFlowid());
            // Only check_day goes through TextUtil.isEmptyText, with an empty string as its
            // fallback.
            bd.putString("check_day", TextUtil.isEmptyText(data.get(i).getPatrolDate(), ""));
            bd.putString("User", data.get(i).getPatrolUser());
            bd.putString("Time", data.get(i).getPatrolTime());
            bd.putString("is_valid", data.get(i).getIs_valid());
            bd.putString("cursor", "0");
            // The detail screen is started with request code 101.
            skip(RecordDetailActivity.class, 101, bd, SkipType.RIGHT_IN);
        });

    }

    @Override
    public void initData() {
        loadingView.showLoading();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/inspectionew/inspectionflow");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        // static_date is today's date, formatted with the ymd pattern from DateFormatEnum.
        params.addQueryStringParameter("static_date", DateUtils.getToDate(DateFormatEnum.ymd.getType()));
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("is_lead", AppShareData.getIdentity());
        // status is fixed at "0", and every row built from the reply is labelled 待巡查.
        params.addQueryStringParameter("status", "0");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("巡查数据", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates, and a non-success reply leaves the list empty.
                data.clear();
                String mName = AppShareData.getNickName();
                // Only status "1" is parsed, and the task array is read as a JSON string from
                // res.getHost().
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jsonArray = new JSONArray(res.getHost());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // only keep tasks assigned to the current user
                            if (mName.equals(jsonObject.optString("user_name"))) {
                                PatrolRecordChildModel model = new PatrolRecordChildModel();
                                // optString gives "" for a missing key, so start "08:00" and end
                                // "09:00" yield "08:00 - 09:00", while a missing end yields "08:00
                                // - ".
                                String time = jsonObject.optString("start_time") + " - " + jsonObject.optString("end_time");
                                model.setTitle(jsonObject.optString("task_title"));
                                model.setPatrolAddress(jsonObject.optString("insp_name"));
                                model.setTimeRange(time);
                                model.setPatrolStatus("待巡查");
                                model.setPatrolUser(jsonObject.optString("user_name"));
                                model.setPatrolTime(jsonObject.optString("check_time"));
                                model.setRecordId(jsonObject.optString("insp_id"));
                                model.setFlowid(jsonObject.optString("flow_id"));
                                model.setIs_valid(jsonObject.optString("is_valid"));
                                model.setPatrolDate(jsonObject.optString("check_day"));
                                data.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is notified even when the status is not "1", so the view shows the
                // cleared, empty list.
                adapter.notifyDataSetChanged();
            }

            // Errors show no message, and onFinished still hides the spinner afterwards.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the spinner is hidden
                // in every case.
                loadingView.hideLoading();
            }
        });
    }
}
