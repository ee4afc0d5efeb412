/*
 * Shows patrol records for one date as a list, grouped either by place (insp_list) or by person
 * (user_list), and fetched from the inspection_record endpoint filtered by a status index.
 * initView reads the starting status and date from the intent, then wires up the date picker,
 * title bar, two radio groups, the adapter and pull-to-refresh. initData clears the shared lists,
 * refetches both groupings and fills the visible list with the place grouping; it uses the
 * adapter, so initView must have created it first. The lower radio group only swaps between the
 * two cached lists, while the upper one changes the status and refetches. VerToast separately
 * decides whether the remind button shows and how many tasks the reminder dialog reports.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VpSwipeRefreshLayout;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 巡查记录
 */

public class PatrolRecordNewActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder from the layout passed to the
     * constructor. They are nulled on unbind.
     */
    @Bind(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_listview)
    ListView expListView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.cursor)
    ImageView imageView;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.rg_check)
    RadioGroup rg_check;
    /**
     * Set when a request starts so that onFinished can log how long the request took.
     */
    long startTime;
    TimeSelector timeSelector1;
    private CommonAdapter<BaseItem> adapter;
    /**
     * mlistName holds the user_list entries and mlistAddress holds the insp_list entries. Both are
     * refilled on each successful load.
     */
    private List<BaseItem> mlistName;
    private List<BaseItem> mlistAddress;

    /**
     * This is the adapter's own backing list, so it is mutated in place and never reassigned. It
     * always holds a copy of either mlistAddress or mlistName.
     */
    private List<BaseItem> data;
    private int screenWidth = 0;
    /**
     * Half the screen width in pixels, used as the step size for moving the underline.
     */
    private int width = 0;
    /**
     * Status index sent as the "status" query value. It is also the child index of the selected
     * button in radioGroup.
     */
    private int cursor = 0;
    /**
     * 0 means the place grouping is shown and 1 means the person grouping; this decides which
     * screen a row click opens.
     */
    private int tag = 0;
    /**
     * Date as yyyy-MM-dd, taken from the intent or the picker. It stays null if the intent carries
     * no date.
     */
    private String mDate = null;
    /**
     * Number of pending tasks from the warn_button response. It stays 0 until that response
     * arrives.
     */
    int count = 0;
    public PatrolRecordNewActivity() {
        super(R.layout.activity_patrol_record_new);
    }

    @Override
    public int getTitleName() {
        return R.string.title_patrol_record;
    }
    /**
     * Maps index 0, 1 and 2 to the three status buttons; any other index leaves the selection
     * unchanged.
     */
    public void setCheck(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.rb_call);
                break;
            case 1:
                radioGroup.check(R.id.rb_broadcast);
                break;
            case 2:
                radioGroup.check(R.id.rb_recording);
                break;
        }
    }
    @Override
    public void initView() {
        mlistName = new ArrayList<>();
        mlistAddress = new ArrayList<>();
        data = new ArrayList<>();
        initTabLineWidth();
        // If getExtras returns null, the NullPointerException is caught here, leaving cursor at 0
        // and mDate null. A missing "cursor" key also yields 0.
        try {
            Bundle bundle=getIntent().getExtras();
            cursor=bundle.getInt("cursor");
            mDate=bundle.getString("date");
        }catch (Exception e){
            e.printStackTrace();
        }

        timeSelector1 = new TimeSelector(this, time -> {
            // Keeps the yyyy-MM-dd part of the picked time. With the dashes removed, it becomes a
            // yyyyMMdd number whose numeric order matches calendar order, so it can be compared
            // directly with today.
            mDate = time.substring(0, 10);
            int mdates = Integer.valueOf(mDate.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if (mdates > ndate) {
                toast("选择日期不能大于当前日期");
            } else {
                mTitleBarView.setTitleText(getString(getTitleName()) + " (" + mDate + ")");
                // Hides the reminder button for any day other than today as given
                // by DateUtils.
                if (!mDate.equals(DateUtils.getToDate(""))){
                    mTitleBarView.setImageBtnRightVisibility(View.GONE);
                }
                // Reloads for the new date while keeping the current status index.
                initData();
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitleBarView.setImageBtnRight(R.mipmap.patrol_icon_remind);
        // The dialog text embeds count as last loaded. The else branch treats a negative position
        // as the cancel button.
        mTitleBarView.setImageBtnRightOnclickListener(v -> {
            new AlertView("未巡查提醒", "今天还有"+count+"条任务待巡查，是否批量提醒老师完成巡查任务？", "取消", new String[]{"批量提醒"}, null, PatrolRecordNewActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position>=0){
                        // Posts the user and enterprise ids to app_push. On success it shows the
                        // server's msg, or a default text when msg is empty.
                        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/inspection/app_push");
                        params.addBodyParameter("pid", AppShareData.getUserId());
                        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
                        x.http().post(params, new Callback.CommonCallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                LogUtils.i("提醒："+s);
                                if (!TextUtil.isEmpty(s)){
                                    Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                                    });
                                    toast(TextUtil.isEmptyText(result.getMsg(),"已发送提醒"));

                                }
                            }

                            @Override
                            public void onError(Throwable e, boolean b) {
                                Util.showException(e);
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }else {
                        toast("取消提醒");
                    }
                }
            }).show();
        });
        // Fires asynchronously, so the remind button's visibility may change after the rest of
        // initView has finished.
        VerToast();

        // Shows the date taken from the intent, before any date has been picked.
        mTitleBarView.setTitleText(getString(getTitleName()) + " (" + mDate + ")");
        mTitleBarView.setBtnLeftOnclickListener(this);
        mTitleBarView.setTextOnclickListener(view -> {
            timeSelector1.show();
        });

        expListView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            // isPressed filters out calls to check() from code, such as setCheck in initData's
            // success path. Without it, every reload would trigger another reload.
            if (rb.isPressed()) {
                cursor = radioGroup.indexOfChild(rb);
                initData();
            }
        });
        rg_check.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            // This handler only swaps cached lists and makes no request. The isPressed check
            // likewise ignores the rg_check.check call made during loading.
            if (rb.isPressed()) {
                tag = rg_check.indexOfChild(rb);
                // Moves the underline under the chosen tab; for example, tag 1 moves it to
                // leftMargin = width.
                setCursor(tag);
                if (tag == 0) {
                    data.clear();
                    data.addAll(mlistAddress);
                    adapter.notifyDataSetChanged();
                } else {
                    data.clear();
                    data.addAll(mlistName);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter draws each item's title and count from data, so refreshing it only takes
        // notifyDataSetChanged.
        adapter=new CommonAdapter<BaseItem>(this,data,R.layout.list_item_patrol) {
            @Override
            public void convert(MyViewHolder holder, BaseItem model) {
                holder.setText(R.id.tv_title,model.getTitle())
                        .setText(R.id.tv_count,model.getCount());
            }
        };
        expListView.setAdapter(adapter);
        // The clicked position indexes data, which holds whichever grouping is showing. Date,
        // status and name are always passed. Places send insp_id to InspectionAddressActivity, and
        // people send id to InspectionAddressMoreActivity.
        expListView.setOnItemClickListener((adapterView, view, position, id) -> {
            Bundle bundle1 =new Bundle();
            bundle1.putString("date",mDate);
            bundle1.putString("status",String.valueOf(cursor));
            bundle1.putString("position_name",data.get(position).getTitle());
            if (tag == 0) {
                bundle1.putString("insp_id",data.get(position).getId());
                skip(InspectionAddressActivity.class,bundle1, SkipType.RIGHT_IN);
            } else {
                bundle1.putString("id",data.get(position).getId());
                skip(InspectionAddressMoreActivity.class,bundle1, SkipType.RIGHT_IN);
            }
        });
        // Pull-to-refresh reruns the full load; onFinished then stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(this::initData);
        expListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (expListView != null && expListView.getChildCount() > 0) {
                    // Refresh is allowed only when the first row sits flush at the top. Because of
                    // the short-circuit, getChildAt is only reached with index 0.
                    boolean enabled = firstVisibleItem == 0 && view.getChildAt(firstVisibleItem).getTop() == 0;
                    swipeRefreshLayout.setEnabled(enabled);
                }
            }
        });
    }

    /**
     * GETs warn_button for the current user. When status is 1, it parses data as a JSON object:
     * wait_task_num goes into count (0 if absent), and btn_status "1" shows the remind button
     * while any other value hides it.
     */
    public void VerToast() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/inspection/warn_button");
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                if (!TextUtil.isEmpty(s)){
                    Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                    });
                    if (result.getStatus() == 1){
                        JSONObject obj = JSON.parseObject(result.getData().toString());
                        count = obj.getIntValue("wait_task_num");
                        if (TextUtil.isEmptyText(obj.getString("btn_status")).equals("1")){
                            mTitleBarView.setImageBtnRightVisibility(View.VISIBLE);
                        }else {
                            mTitleBarView.setImageBtnRightVisibility(View.GONE);
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                Util.showException(e);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 移动底部光标
     */
    private void setCursor(int index) {
        // The left margin is index × width; for example, a 1080 px screen gives width 540, so
        // index 1 gives margin 540. Indices outside 0–2 change nothing.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        switch (index) {
            case 0:
                lp.leftMargin = 0;
                imageView.setLayoutParams(lp);
                break;
            case 1:
                lp.leftMargin = width;
                imageView.setLayoutParams(lp);
                break;
            case 2:
                lp.leftMargin = width * 2;
                imageView.setLayoutParams(lp);
                break;
        }
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed in onFinished, whatever the outcome.
        loading.show();
        String url = AppShareData.getHost() + "/Api/Inspection/inspection_record";
        startTime = System.currentTimeMillis();
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("date_time", mDate);
        params.addQueryStringParameter("is_leader", AppShareData.getIdentity());
        params.addQueryStringParameter("status", cursor + "");
        // Empties all three lists and redraws before sending the request, so rows from the
        // previous date or status vanish while loading.
        data.clear();
        mlistName.clear();
        mlistAddress.clear();
        adapter.notifyDataSetChanged();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("巡查数据",s);
                ResponseVO res = HttpUtils.getRes(s);

                // On any status other than "1", both lists stay empty; the code below still resets
                // the tabs and shows the empty view.
                if (res.getStatus().equals("1")) {
                    JSONObject obj = JSON.parseObject(res.getHost());

                    // insp_list entries become place items and user_list entries become person
                    // items; each takes its "num" field as a count string.
                    JSONArray array1 = JSON.parseArray(obj.getString("insp_list"));
                    for (int i = 0;i<array1.size();i++){
                        JSONObject js = array1.getJSONObject(i);
                        BaseItem item = new BaseItem();
                        item.setId(js.getString("insp_id"));
                        item.setTitle(js.getString("insp_name"));
                        item.setCount(js.getString("num"));
                        mlistAddress.add(item);
                    }
                    JSONArray array2 = JSON.parseArray(obj.getString("user_list"));
                    for (int i = 0;i<array2.size();i++){
                        JSONObject js = array2.getJSONObject(i);
                        BaseItem item = new BaseItem();
                        item.setId(js.getString("user_id"));
                        item.setTitle(js.getString("user_name"));
                        item.setCount(js.getString("num"));
                        mlistName.add(item);
                    }
                }
                // Syncs the status tab, resets the grouping tab to its first button and underline
                // position, and shows the place list.
                setCheck(cursor);
                rg_check.check(R.id.rb_call1);
                setCursor(0);
                data.addAll(mlistAddress);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e, boolean b) {
                Util.showException(e);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            // Stops the pull-to-refresh spinner only if one is showing, then closes the loading
            // dialog.
            @Override
            public void onFinished() {
                if (swipeRefreshLayout.isRefreshing()) {
                    ToastUtils.show("刷新完成");
                    swipeRefreshLayout.setRefreshing(false);
                }
                loading.dismiss();
                // Logs elapsed seconds; for example, 1500 ms logs 1.5s.
                LogUtils.i("程序运行时间",(System.currentTimeMillis()-startTime)/(double)1000+"s");
            }
        });
    }

    /**
     * 设置光标宽度
     */
    private void initTabLineWidth() {
        // Sizes the underline to half the screen, so it spans one of the two grouping tabs; for
        // example, 1080 px gives 540.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.width = screenWidth / 2;
        width = screenWidth / 2;
        imageView.setLayoutParams(lp);
    }

    /**
     * Registered as the title bar's left-button listener; that button closes the screen with a
     * right-out transition.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 101 and RESULT_OK reloads the lists for the current date and
        // status.
        if (requestCode == 101 && resultCode == RESULT_OK){
            initData();
        }
    }
}
