/*
 * Lists the schools of one supervision task in three tabs (in progress, finished, mine) and opens
 * a school's check screen on tap. initView reads the task title, leader flag and task id from the
 * intent, builds the adapter over data, and wires the tab group and item clicks. initData posts
 * those values to the school-list endpoint and stores the three returned lists. data is the only
 * list the adapter shows: initGouup1 clears it and copies in the list for currorIndex, both after
 * a load and on each tab change. Returning from the check screen with RESULT_OK reloads everything
 * through initData.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.StreetModel;
import com.velmevo.xyaq.school.model.SupervisionStateModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SupervisionStateActivity extends BaseActivity {
    /**
     * Request code both for launching SupervisionCheckActivity and for recognising its result in
     * onActivityResult. It is also handed to setLayoutParams.
     */
    public static final int REQUEST_CODE = 100;

    @Bind(R.id.hsv_menu)
    HorizontalScrollView hsv_menu;
    @Bind(R.id.rg_items)
    RadioGroup rg_items;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.rg_state)
    RadioGroup rg_state;
    @Bind(R.id.rb_1)
    RadioButton rb_1;
    @Bind(R.id.rb_2)
    RadioButton rb_2;
    @Bind(R.id.rb_3)
    RadioButton rb_3;
    CommonAdapter<SupervisionStateModel> adapter = null;
    /**
     * Backing list handed to the adapter. It is only cleared and refilled in place, never
     * replaced, because the adapter keeps this same object.
     */
    List<SupervisionStateModel> data = new ArrayList<>();
    /**
     * The three source lists are replaced wholesale on each successful load and are copied into
     * data, never shown directly.
     */
    List<SupervisionStateModel> doing_list=new ArrayList<>();//正在督查
    List<SupervisionStateModel> finish_list=new ArrayList<>();//督查完成
    List<SupervisionStateModel> my_list=new ArrayList<>();//我的
    private String taskId;
    /**
     * Starts as "1", but initView overwrites it with the "is_leader" extra. That value is then
     * sent in the request and passed on to the check screen.
     */
    private String isLeader = "1";
    /**
     * Index of the checked button within rg_state: 0 selects doing_list, 1 selects finish_list,
     * and any other value selects my_list.
     */
    private int currorIndex = 0;
    List<StreetModel> listStreetModel = new ArrayList<>();
    private List<RadioButton> rb_items = new ArrayList<>();
    /**
     * Padding in pixels applied to each street menu button.
     */
    private int mPaddingLeft = 20;
    private int mPaddingTop = 10;
    private int mPaddingRight = 20;
    private int mPaddingBottom = 10;
    private RadioGroup.OnCheckedChangeListener mItemListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        }
    };
    private String task_title;
    public static final String TAG = "督查状态";

    @Override
    public int getTitleName() {
        return R.string.tv_home_6;
    }

    @Override
    public void onClick(View v) {

    }

    public SupervisionStateActivity() {
        super(R.layout.activity_home_10);
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext,"SupervisionStateActivity");

        Bundle bundle = getIntent().getExtras();
        // These three extras are kept for the request in initData and forwarded unchanged when a
        // school is opened.
        task_title = bundle.getString("task_title");
        isLeader = bundle.getString("is_leader");
        taskId = bundle.getString("supervision_task_id");
        titleBarView.setCommonTitle(0, 0, 8);
        titleBarView.setBtnRight(R.string.title_upload_danger);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        listView.setEmptyView(emptyView);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(task_title);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        setLayoutParams(loadingView, emptyView, REQUEST_CODE);
        // The tab index comes from the checked button's position among all children of rg_state.
        // The layout must therefore keep the doing, finished and mine buttons first, second and
        // third, with no other child before them. For example, checking rb_2 gives index 1 and
        // shows finish_list.
        rg_state.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton rb = findViewById(checkedId);
            rb.setChecked(true);
            int tag = rg_state.indexOfChild(rb);
            currorIndex = tag;
            initGouup1();
        });
        // Status "0" shows 未检查 in red. "1" and "2" show their review states in common_bg. Any
        // other value, such as "3", shows 督查完成.
        adapter = new CommonAdapter<SupervisionStateModel>(mContext, data, R.layout.item_text_next) {
            @Override
            public void convert(MyViewHolder holder, SupervisionStateModel model) {
                holder.setText(R.id.tv_1, model.getSchool_name());
                TextView status = (TextView) holder.getView(R.id.tv_2);
                if (model.getStatus().equals("0")) {
                    status.setText("未检查");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else if (model.getStatus().equals("1")) {
                    status.setText("已检查,待审核");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                } else if (model.getStatus().equals("2")) {
                    status.setText("小组已审核");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                } else {
                    status.setText("督查完成");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_bg));
                }
            }
        };
        listView.setAdapter(adapter);
        // position indexes data, which holds the current tab's list, so the clicked row's
        // account_id and school name match what is on screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("task_title", task_title);
                bundle.putString("supervision_task_id", taskId);
                bundle.putString("is_leader", isLeader);
                bundle.putString("account_id", data.get(position).getAccount_id());
                bundle.putString("accountName", data.get(position).getSchool_name());
                // Started for a result with REQUEST_CODE, so coming back with RESULT_OK makes
                // onActivityResult reload the lists.
                skip(SupervisionCheckActivity.class, REQUEST_CODE, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    /**
     * Rebuilds data from the list chosen by currorIndex and refreshes the adapter. With
     * currorIndex 2, data gets every entry of my_list in order. Callers must set currorIndex
     * first.
     */
    public void initGouup1() {
        data.clear();
        if (currorIndex == 0) {
            data.addAll(doing_list);
        } else if (currorIndex == 1) {
            data.addAll(finish_list);
        } else {
            for (SupervisionStateModel model : my_list) {
                data.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loading starts here and is hidden in onFinished, which xUtils runs after success, error or
     * cancellation alike.
     */
    @Override
    public void initData() {
        loadingView.showLoading();
        // The request carries the user id, enterprise id, entity type, leader flag and task id.
        // The string from res.getHost() is read as a JSON object with doing_list, finish_list and
        // my_list arrays.
        String url = AppShareData.getHost() + "/Api/SafetySupervision/get_school_list.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("ent_type", AppShareData.getEntType());
        params.addBodyParameter("is_leader", isLeader);
        params.addBodyParameter("supervision_task_id", taskId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    // data is emptied before parsing. If that string is not valid JSON, the
                    // exception is only printed and the list stays empty until a tab change or
                    // another load refills it.
                    if(data.size()>0){
                        data.clear();
                    }
                    try {
                        JSONObject object=new JSONObject(res.getHost());
                        doing_list=JSON.parseArray(object.optString("doing_list"),SupervisionStateModel.class);
                        finish_list=JSON.parseArray(object.optString("finish_list"),SupervisionStateModel.class);
                        my_list=JSON.parseArray(object.optString("my_list"),SupervisionStateModel.class);
                        if (doing_list == null) doing_list = new ArrayList<>();
                        if (finish_list == null) finish_list = new ArrayList<>();
                        if (my_list == null) my_list = new ArrayList<>();
                        // The button labels carry each list's size, and a missing list counts as
                        // empty. For example, 3 doing entries label rb_1 "正在督查(3)".
                        rb_1.setText("正在督查("+doing_list.size()+")");
                        rb_2.setText("督查完成("+finish_list.size()+")");
                        rb_3.setText("我的("+my_list.size()+")");
                        // A successful load refills data from the list of the checked tab, so a
                        // reload after a check keeps showing that tab's schools.
                        initGouup1();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than "1" shows the server message and leaves the earlier
                    // lists and data as they were.
                    toast(res.getMsg());
                }
                // When initView has already built the adapter, this only refreshes the list.
                // Otherwise an adapter with the same status mapping is built and attached here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CommonAdapter<SupervisionStateModel>(mContext, data, R.layout.item_text_next) {
                        @Override
                        public void convert(MyViewHolder holder, SupervisionStateModel model) {
                            holder.setText(R.id.tv_1, model.getSchool_name());
                            TextView status = (TextView) holder.getView(R.id.tv_2);
                            if (model.getStatus().equals("0")) {
                                status.setText("未检查");
                                status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            } else if (model.getStatus().equals("1")) {
                                status.setText("已检查,待审核");
                                status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                            } else if (model.getStatus().equals("2")) {
                                status.setText("小组已审核");
                                status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                            } else {
                                status.setText("督查完成");
                                status.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_bg));
                            }
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure only logs and shows the timeout toast; the lists and button
                // labels keep their previous values.
                LogUtils.i("error", throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Fetches the streets for the enterprise and builds one menu button per street. It also hides
     * the shared loading view when done.
     */
    private void initStreet() {
        String url = AppShareData.getHost() + "/api/Street/index.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    listStreetModel = JSON.parseArray(res.getHost(), StreetModel.class);
                    initMenuItems(listStreetModel);
                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Does nothing for a null or empty list, which also keeps get(0) below from running on an
     * empty rb_items. Otherwise each street becomes an inflated button appended to rg_items and
     * rb_items, and the first one is checked.
     */
    private void initMenuItems(List<StreetModel> items) {
        if (items == null || items.size() == 0)
            return;

        // The menu listener is attached before the buttons are added and before the first is
        // checked, so that check already reaches mItemListener.
        rg_items.setOnCheckedChangeListener(mItemListener);
        for (StreetModel street : items) {
            RadioButton rb_item = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
            rb_item.setText(street.getName());
            rb_item.setBackgroundResource(R.drawable.selector_rb_line);
            rb_item.setGravity(Gravity.CENTER);
            rb_item.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            rg_items.addView(rb_item);
            rb_items.add(rb_item);
        }
        rb_items.get(0).setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for REQUEST_CODE triggers a reload; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    initData();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
