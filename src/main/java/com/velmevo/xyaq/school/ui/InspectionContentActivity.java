/*
 * Shows one inspection task's details and the list of people taking part in it. initView reads the
 * task model and a date from the launching Intent, fills what it can from that model, and wires a
 * list adapter over the shared data list. initData then asks the Inspection insp_user_detail
 * endpoint for the same task and date; on success it fills the header views, stores the task type,
 * place name and time, and appends the returned people to that list. Tapping a row whose is_valid
 * is not "0" opens one of three detail screens, picked by the task type from the response, with
 * task and row values packed in a Bundle.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.IAddressModel;
import com.velmevo.xyaq.school.model.PersonInModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InspectionContentActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.tv_count)
    TextView mTvNum;
    @Bind(R.id.tv_tag)
    TextView mTag;
    @Bind(R.id.tv_tag_a1q)
    TextView mStatus;
    @Bind(R.id.tv_num)
    TextView mNum;
    @Bind(R.id.tv_4)
    TextView tv_4;
    @Bind(R.id.base_listview)
    ListView mListView;
    /**
     * Backing list shared with the adapter. Rows only come in through addAll in onSuccess, so this
     * same instance must be kept for the adapter to see them.
     */
    private List<PersonInModel> data;
    private CommonAdapter<PersonInModel> adapter;
    private IAddressModel mModel;
    /**
     * mType, insp_name and task_time are set only in onSuccess. The item-click handler reads them
     * later to build the next screen's Bundle.
     */
    private String mType;
    private String insp_name;
    private String task_time;
    /**
     * Date string from the Intent. It is sent as date_time in the request and forwarded unchanged
     * to the detail screen.
     */
    String date;

    public InspectionContentActivity() {
        super(R.layout.activity_inspection_content);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        data = new ArrayList<>();
        // Expects extras holding a serializable IAddressModel under "data" and a string under
        // "date". initData reads mModel and date, so this must have run first.
        Bundle bundle = getIntent().getExtras();
        mModel = (IAddressModel) bundle.getSerializable("data");
        date = bundle.getString("date");
        // Provisional time taken from the model; onSuccess overwrites it with the server's
        // task_time.
        mTvTime.setText(TextUtil.isEmptyText(mModel.getTask_time(), ""));

        // The label depends on the model's task type: "2" gets 巡检设备数量:, and any other value gets
        // 巡查人数:.
        if(mModel.getTask_type().equals("2")){
            tv_4.setText("巡检设备数量:");
        }else{
            tv_4.setText("巡查人数:");
        }

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(mModel.getTask_name());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // convert fills one list_item_person row for each PersonInModel in data.
        adapter = new CommonAdapter<PersonInModel>(mContext, data, R.layout.list_item_person) {
            @Override
            public void convert(MyViewHolder holder, PersonInModel model) {
                holder.setText(R.id.tv_title, model.getUser_name());
                TextView txtStatus = holder.getView(R.id.tv_state);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tvDoUser = holder.getView(R.id.tvDoUser);
                // Hidden first so that only the 已巡查 case shows the check time.
                tv_time.setVisibility(View.GONE);

                // is_valid is a numeric string, parsed here to pick the status text and colour;
                // for example "3" gives 已补卡 in red. A value outside 0 to 4 matches no case, so the
                // status text, its colour and tvDoUser are left as they were.
                switch (Integer.valueOf(model.getIs_valid())) {
                    case 0:// 未开始
                        txtStatus.setText("未开始");
                        txtStatus.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                        tvDoUser.setVisibility(View.GONE);
                        break;
                    case 1://已巡查
                        txtStatus.setText("已巡查");
                        // tvDoUser appears only when do_user equals "0".
                        if(model.getDo_user().equals("0")){
                            tvDoUser.setVisibility(View.VISIBLE);
                        }else{
                            tvDoUser.setVisibility(View.GONE);
                        }
                        tv_time.setVisibility(View.VISIBLE);
                        tv_time.setText(model.getCheck_time());
                        txtStatus.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                        break;
                    case 2://待巡查
                        txtStatus.setText("待巡查");
                        txtStatus.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                        tvDoUser.setVisibility(View.GONE);
                        break;
                    case 3://已补卡
                        txtStatus.setText("已补卡");
                        txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                        tvDoUser.setVisibility(View.GONE);
                        break;
                    case 4://未巡查
                        txtStatus.setText("未巡查");
                        txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                        tvDoUser.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // The empty view shows while data has no rows, including before the request returns.
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // A row shown as 未开始 (is_valid "0") cannot open.
            if (data.get(position).getIs_valid().equals("0")) {
                ToastUtils.show("未开始，无法查看详情！");
            } else {
                // The Bundle mixes per-row values (insp_id, flow_id, data_type, is_valid) with
                // task values held by the activity.
                Bundle bundle1 = new Bundle();
                bundle1.putString("insp_id", data.get(position).getInsp_id());
                bundle1.putString("insp_name", insp_name);
                bundle1.putString("flow_id", data.get(position).getFlow_id());
                bundle1.putString("task_type", mType);
                bundle1.putString("task_name", mModel.getTask_name());
                bundle1.putString("task_time", task_time);
                bundle1.putString("data_type", data.get(position).getData_type());
                bundle1.putString("is_valid", data.get(position).getIs_valid());
                bundle1.putString("date", date);

                // Uses the same type codes as the tag in onSuccess: "1" opens
                // SafetyPatrolActivityDetail, "2" opens InspectionDetailActivityDetail, and
                // anything else opens SafetyGuideActivityDetail.
                if (mType.equals("1")) {
                    skip(SafetyPatrolActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                } else if (mType.equals("2")) {
                    skip(InspectionDetailActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                } else {
                    skip(SafetyGuideActivityDetail.class, bundle1, SkipType.RIGHT_IN);
                }
            }
        });
    }

    @Override
    public void initData() {
        // This dialog is dismissed in onFinished, not in onSuccess or onError.
        loading.show();
        // GET request carrying task_time_id from the model, the date from the Intent and a fixed
        // platform value.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/Inspection/insp_user_detail");
        params.addQueryStringParameter("task_time_id", mModel.getTask_time_id());
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("platform", "Android");
        LogUtils.i("任务参与详情", "" + params);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("任务参与详情", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means success. Any other status only shows the server message and
                // leaves the views and the list untouched.
                if (res.getStatus().equals("1")) {
                    // The task details arrive as JSON text in res.getHost().
                    JSONObject obj = JSON.parseObject(res.getHost());
                    mType = obj.getString("task_type");

                    if (mType.equals("1")) {
                        mTag.setText("日常巡查");
                        mTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tag_rcxc));
                    } else if (mType.equals("2")) {
                        mTag.setText("设备巡检");
                        mTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tag_sbxc));
                    } else {
                        mTag.setText("安全护导");
                        mTag.setBackgroundColor(ContextCompat.getColor(mContext, R.color.tag_aqhd));
                    }
                    // For example, user_finish_num 3 and user_total_num 5 give 已巡查3人/共5人.
                    mNum.setText("已巡查" + obj.getString("user_finish_num") + "人/共" + obj.getString("user_total_num") + "人");
                    // getIntValue gives 0 for a missing status, which shows 待处理. A status of 1
                    // gives 已完成, 2 gives 未完成, and any other number gives 未开始.
                    if (obj.getIntValue("status") == 0) {
                        mStatus.setText("待处理");
                        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));

                    } else if (obj.getIntValue("status") == 1) {
                        mStatus.setText("已完成");
                        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));

                    } else if (obj.getIntValue("status") == 2) {
                        mStatus.setText("未完成");
                        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        mStatus.setText("未开始");
                        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                    }
                    insp_name = TextUtil.isEmptyText(obj.getString("insp_name"), "");
                    mTvAddress.setText(insp_name);

                    task_time = TextUtil.isEmptyText(obj.getString("task_time"), "");
                    mTvTime.setText(task_time);
                    // check_type "0" marks the task finished only when everyone finishes; any
                    // other value marks it finished when one person does.
                    if (obj.getString("check_type").equals("0")) {
                        mTvType.setText("所有人完成才视为任务完成");
                    } else {
                        mTvType.setText("一人完成即多人完成");
                    }
                    mTvNum.setText(TextUtil.isEmptyText(obj.getString("check_num"), ""));

                    // user_list is parsed into PersonInModel rows and appended to data, and
                    // notifyDataSetChanged then redraws the list.
                    List<PersonInModel> temp = JSON.parseArray(obj.getString("user_list"), PersonInModel.class);
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                } else {
                    toast(res.getMsg());
                }
            }

            // Errors show a toast and cancels show nothing; xUtils still calls onFinished, which
            // hides the loading dialog for every outcome.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("任务参与详情", "" + throwable);
                toast("加载失败，请稍后重试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
