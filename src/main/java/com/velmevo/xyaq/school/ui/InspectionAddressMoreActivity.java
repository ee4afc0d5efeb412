/*
 * Lists inspection records for the id passed in as 'id', on a given date and with a given status,
 * as 'allday' and 'normal' lists in one adapter. A radio group selects the task type. initView
 * takes the title, id, status and date from the intent extras and wires the list, item clicks and
 * pull-to-refresh. initData requests the current type and hands the two parsed arrays to the
 * adapter. Tapping a valid entry opens a detail screen chosen by its task type, and every radio
 * change reloads.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.InspectionAddressMoreAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.InspetionModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.Util;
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

public class InspectionAddressMoreActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * pid comes from the 'id' extra. It is sent as the request's pid and is also passed on to the
     * detail screens.
     */
    private String address,status,pid,date;
    /**
     * The adapter starts with these empty lists. A successful load swaps in newly parsed ones.
     */
    private List<InspetionModel> data = new ArrayList<>();
    private List<InspetionModel> dataItem = new ArrayList<>();
    InspectionAddressMoreAdapter adapter;

    public InspectionAddressMoreActivity() {
        // Uses the same layout as InspectionAddressActivity, so every id bound here must exist in
        // that layout.
        super(R.layout.activity_inspection_address);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 8);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("全部任务");
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        Bundle bundle = getIntent().getExtras();
        address = bundle.getString("position_name");
        pid = bundle.getString("id");
        status = bundle.getString("status");
        // No fallback here: without a 'date' extra the date is null.
        date = bundle.getString("date");
        mTitleBarView.setTitleText(address);
        radioGroup.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setEmptyView(empty_view);
        adapter = new InspectionAddressMoreAdapter(this, data, dataItem);
        mRecyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(() -> initData());
        // Copies the tapped record's fields, plus this screen's pid and date, into the extras for
        // the detail screen.
        adapter.setOnItemClickLitener(model -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("insp_id", model.getInsp_id());
            bundle1.putString("insp_name", model.getInsp_name());
            bundle1.putString("flow_id", model.getFlow_id());
            bundle1.putString("task_type", model.getTask_type());
            bundle1.putString("task_name", model.getTask_name());
            bundle1.putString("task_time", model.getTask_time());
            bundle1.putString("is_valid", model.getIs_valid());
            bundle1.putString("data_type", model.getData_type());
            bundle1.putString("pid", pid);
            bundle1.putString("date", date);
            // Records whose is_valid is "0" do nothing on tap. Otherwise task_type "1" and "2"
            // each open their own detail screen, and any other value, for example "3", opens
            // SafetyGuideActivityDetail.
            if(!model.getIs_valid().equals("0")) {
                if (model.getTask_type().equals("1")) {
                    skip(SafetyPatrolActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                } else if (model.getTask_type().equals("2")) {
                    skip(InspectionDetailActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                } else {
                    skip(SafetyGuideActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                }
            }
        });
    }

    @Override
    public void initData() {
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/Inspection/inspection_record_user");
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("pid", pid);
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        // task_type is the one-based tab, so currentIndex 1 sends 2. The status is always sent
        // here, even when it is empty.
        params.addQueryStringParameter("task_type", (currentIndex + 1)+"");
        params.addQueryStringParameter("platform","Android");
        LogUtils.i("全部任务", params+"");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("全部任务", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means success, and the host field's JSON object carries the 'allday'
                // and 'normal' arrays.
                if (res.getStatus().equals("1")) {
                    JSONObject obj = JSON.parseObject(res.getHost());
                    data = JSON.parseArray(obj.getString("allday"), InspetionModel.class);
                    dataItem = JSON.parseArray(obj.getString("normal"), InspetionModel.class);
                    adapter.setData(data, dataItem);
                } else {
                    // Any other status empties both lists so the empty view shows, then toasts the
                    // server's message. No tab is re-checked afterwards.
                    data.clear();
                    dataItem.clear();
                    adapter.setData(data, dataItem);
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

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
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reacts to every check change, including programmatic ones, and reloads each time. The
        // button is already checked, so setChecked(true) raises no further event. The index is the
        // button's position among the group's children.
        RadioButton rb = findViewById(checkedId);
        rb.setChecked(true);
        currentIndex = radioGroup.indexOfChild(rb);
        initData();
    }

    int page = 1;
    /**
     * Zero-based tab position, set before any load, so the first request asks for task_type 1.
     */
    private int currentIndex = 0;
}
