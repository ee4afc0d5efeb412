/*
 * Shows the task list of one inspection point for one date, split into an 'allday' list and a
 * 'normal' list that share one adapter. A radio group chooses the task type. initView reads the
 * point id, name, date and either a starting tab index or a status filter from the intent extras,
 * then wires the title bar, list, item clicks and pull-to-refresh. initData asks the server for
 * the current tab's task type and passes the parsed arrays to the adapter. After each successful
 * reply, the tab that matches currentIndex is checked again.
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
import com.velmevo.xyaq.school.adapter.InspectionAddressAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.IAddressModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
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

public class InspectionAddressActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rb_4)
    RadioButton mRbt4;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * status is blanked when a starting tab index is passed in, and a blank status is left out of
     * the request.
     */
    private String insp_id, address, date, status;
    /**
     * data holds the 'allday' entries and dataItem the 'normal' ones. A successful load replaces
     * both with newly parsed lists.
     */
    private List<IAddressModel> data, dataItem;
    /**
     * Zero-based tab position, sent as task_type = currentIndex + 1, so the first tab requests
     * type 1 and the fourth tab requests type 4.
     */
    private int currentIndex = 0;
    int page = 1;
    InspectionAddressAdapter adapter;

    public InspectionAddressActivity() {
        super(R.layout.activity_inspection_address);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        dataItem = new ArrayList<>();
        mTitleBarView.setCommonTitle(0, 0, 8);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("全部任务");
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        Bundle bundle = getIntent().getExtras();
        insp_id = bundle.getString("insp_id");
        address = bundle.getString("position_name");
        // The fourth tab is shown only when the caller passes a 'tag' extra.
        if (bundle.containsKey("tag")) {
            mRbt4.setVisibility(View.VISIBLE);
        }
        // A passed tab index takes priority over status: status is then emptied, so the request
        // filters by type, point and date only.
        if (bundle.containsKey("currentIndex")) {
            currentIndex = bundle.getInt("currentIndex", 0);
            status = "";
        }else{
            status = bundle.getString("status");
        }
        // Without a 'date' extra, the date comes from DateUtils.getToDate("").
        date = bundle.getString("date", DateUtils.getToDate(""));
        // Replaces the placeholder title set above with the point's name.
        mTitleBarView.setTitleText(address);
        radioGroup.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setEmptyView(emptyView);
        //创建适配器，并且设置
        adapter = new InspectionAddressAdapter(this, data, dataItem);
        mRecyclerView.setAdapter(adapter);
        //监听设置
        adapter.setOnItemClickLitener(model -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("position_name", address);
            bundle1.putString("date", date);
            bundle1.putSerializable("data", model);
            skip(InspectionContentActivity.class, bundle1, SkipType.RIGHT_IN);
        });
        // Pull-to-refresh reloads with the current tab and filters. onFinished stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());
    }

    /**
     * Maps a zero-based index to its radio button, and any index outside 0 to 3 leaves the
     * selection unchanged. The check change this causes does not reload, because onCheckedChanged
     * skips buttons that are not pressed.
     */
    public void setCheck(int index){
        switch (index) {
            case 0:
                radioGroup.check(R.id.rb_1);
                break;
            case 1:
                radioGroup.check(R.id.rb_2);
                break;
            case 2:
                radioGroup.check(R.id.rb_3);
                break;
            case 3:
                radioGroup.check(R.id.rb_4);
                break;
        }
    }
    @Override
    public void initData() {
        loading.show();
        String url = AppShareData.getHost() + "/Api/Inspection/insp_all_task";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        if(!TextUtil.isEmpty(status)){
            params.addQueryStringParameter("status", status);
        }
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("insp_id", insp_id);
        // Example: currentIndex 2 sends task_type=3.
        params.addQueryStringParameter("task_type", (currentIndex + 1) +"");
        LogUtils.i("全部任务", params+"");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("全部任务", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means success. The host field then holds a JSON object whose 'allday'
                // and 'normal' arrays become the two lists.
                if (res.getStatus().equals("1")) {
                    JSONObject obj = JSON.parseObject(res.getHost());
                    data = JSON.parseArray(obj.getString("allday"), IAddressModel.class);
                    dataItem = JSON.parseArray(obj.getString("normal"), IAddressModel.class);
                    adapter.setData(data, dataItem);
                } else {
                    // On any other status both lists are emptied, so the empty view shows, and the
                    // server's message is toasted.
                    data.clear();
                    dataItem.clear();
                    adapter.setData(data, dataItem);
                    toast(res.getMsg());
                }
                // Brings the radio group back in line with currentIndex, for example with the
                // index passed through the intent on the first load.
                setCheck(currentIndex);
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
        // Only user taps reload, because a check set from setCheck leaves the button unpressed.
        // The index is the button's position among the group's children, so the buttons must be
        // direct children in tab order.
        RadioButton rb = findViewById(checkedId);
        if (rb.isPressed()) {
            currentIndex = radioGroup.indexOfChild(rb);
            initData();
        }
    }
}
