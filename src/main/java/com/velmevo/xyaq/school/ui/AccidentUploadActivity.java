/*
 * Form screen for reporting an accident. The user picks recipients on SelectPeopleActivity, a time
 * in a TimeSelector, and four categories from bottom popup lists, and types the remaining fields.
 * Picker results live in selectname and in the four id strings nAccidentType, nNatureType,
 * nGradeType and nStatusType, which submit sends in place of the shown titles. submit only runs
 * after onClick finds all twelve form fields non-empty, and it sends everything as query
 * parameters of one GET request.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ClearEditText;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 事故上报
 */
public class AccidentUploadActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_send)
    EditText tvSend;//通知人
    @Bind(R.id.tv_title)
    ClearEditText tv_title;//事故标题
    @Bind(R.id.tv_address)
    EditText tv_address;//事故地点
    @Bind(R.id.tv_time)
    EditText tv_time;//事故时间
    @Bind(R.id.tv_type)
    EditText tv_type;//事故分类
    @Bind(R.id.tv_nature)
    EditText tv_nature;//事故性质
    @Bind(R.id.tv_state)
    EditText tv_state;//事故现在的状态
    @Bind(R.id.tv_level)
    EditText tv_level;//事故严重等级
    @Bind(R.id.tv_loss)
    EditText tv_loss;//经济损失
    @Bind(R.id.tv_death)
    EditText tv_death;//死亡人数
    @Bind(R.id.tv_injured)
    EditText tv_injured;//受伤人数
    @Bind(R.id.tv_detail)
    EditText tv_detail;//事故详细描述
    @Bind(R.id.btn_submit)
    Button btn_submit;//提交
    /**
     * Built once in initView; its callback writes the chosen time into tv_time.
     */
    TimeSelector timeSelector1;
    /**
     * The four option lists are built from CommonUtil once, when the activity instance is created,
     * and feed the popups opened by init.
     */
    List<BaseItem> mAccidentType = CommonUtil.getAccidentType(), mNatureType = CommonUtil.getNatureType(),
            mGradeType = CommonUtil.getGradeType(), mStatusType = CommonUtil.getStatusType();
    CommonAdapter<BaseItem> adapter;
    /**
     * Replaced on every init call; the item click listener dismisses whatever pw holds at that
     * moment.
     */
    PopupWindow pw = null;//弹出窗

    /**
     * Ids of the chosen options, set by init's item listener. Each stays null until its list has
     * been picked from, and submit sends them as the type, nature, grade and status parameters.
     */
    String nAccidentType, nNatureType, nGradeType, nStatusType;

    @Override
    public int getTitleName() {
        return R.string.title_upload_accident;
    }

    public AccidentUploadActivity() {
        super(R.layout.activity_accident);
    }

    @Override
    public void initView() {
        // The picker fields and the submit button route clicks to this activity's onClick; the
        // other fields are only typed into.
        tvSend.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_nature.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        mTitleBarView.setCommonTitle(0, 0, 8);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // Picks are limited to the range between the two date strings. After a pick, the text is
        // right-aligned like the other filled-in pickers.
        timeSelector1 = new TimeSelector(this, time -> {
            tv_time.setText(time);
            tv_time.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send://选择通知人
                // Request code 100 must match the case checked in onActivityResult.
                skip(SelectPeopleActivity.class, 100, SkipType.RIGHT_IN);
                break;
            case R.id.tv_time://选择事故时间
                timeSelector1.show();
                break;
            case R.id.tv_type://选择事故分类
                // The tag number tells init which id field to fill: 1 type, 2 nature, 4 state, 3
                // level, matching the branches in init.
                init(mAccidentType, 1, tv_type, "请选择事故分类");
                break;
            case R.id.tv_nature://选择事故性质
                init(mNatureType, 2, tv_nature, "请选择事故性质");
                break;
            case R.id.tv_state://选择事故状态
                init(mStatusType, 4, tv_state, "请选择事故现在的状态");
                break;
            case R.id.tv_level://选择事故严重等级
                init(mGradeType, 3, tv_level, "请选择事故严重等级");
                break;
            case R.id.btn_submit://事故上报
                // All twelve fields, including the picker fields filled from popups, must hold
                // text. A single empty field shows a toast and nothing is sent.
                if (!TextUtil.isEmpty(tvSend.getText().toString()) && !TextUtil.isEmpty(tv_title.getText().toString()) && !TextUtil.isEmpty(tv_address.getText().toString()) &&
                        !TextUtil.isEmpty(tv_time.getText().toString()) && !TextUtil.isEmpty(tv_type.getText().toString()) && !TextUtil.isEmpty(tv_nature.getText().toString()) &&
                        !TextUtil.isEmpty(tv_state.getText().toString()) && !TextUtil.isEmpty(tv_level.getText().toString()) && !TextUtil.isEmpty(tv_loss.getText().toString()) &&
                        !TextUtil.isEmpty(tv_death.getText().toString()) && !TextUtil.isEmpty(tv_injured.getText().toString()) && !TextUtil.isEmpty(tv_detail.getText().toString())) {
                    submit();
                } else {
                    toast("请填报完整事故内容!");
                }
                break;
        }
    }

    /**
     * 提交
     */
    public void submit() {
        // The loading dialog comes from BaseActivity and is dismissed in onFinished once the
        // request ends, whether it succeeded or failed.
        loading.setText("正在上传...");
        loading.show();
        String name = "";
        // Joins the chosen recipients' ids with commas: ids 3 and 7 give "3,7,", and the trim
        // below turns that into "3,7". An empty list leaves name empty and skips the trim.
        for (int i = 0; i < selectname.size(); i++) {
            name = name + selectname.get(i).getId() + ",";
        }
        if (name.length() > 0) {
            name = name.substring(0, name.length() - 1);
        }
        String url = AppShareData.getHost() + "/Api/safeaccident/index";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());//机构id
        params.addQueryStringParameter("toUser", name);//接收人
        params.addQueryStringParameter("accident_name", tv_title.getText().toString());//事故标题
        params.addQueryStringParameter("happen_time", tv_time.getText().toString());//事故时间
        // The four category parameters send the chosen ids rather than the titles shown in the
        // fields.
        params.addQueryStringParameter("type", nAccidentType);//事故分类
        params.addQueryStringParameter("nature", nNatureType);//事故性质
        params.addQueryStringParameter("grade", nGradeType);//事故等级
        params.addQueryStringParameter("money_loss", tv_loss.getText().toString());//经济损失
        params.addQueryStringParameter("death", tv_death.getText().toString());//死亡人数
        params.addQueryStringParameter("injure", tv_injured.getText().toString());//受伤人数
        params.addQueryStringParameter("place", tv_address.getText().toString());//事故地点
        params.addQueryStringParameter("details", tv_detail.getText().toString());//事故详情
        params.addQueryStringParameter("status", nStatusType);//事故现在的状态
        params.addQueryStringParameter("create_userid", AppShareData.getUserId());//事故当前上传人
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("事故上报", result);
                ResponseVO res = HttpUtils.getRes(result);
                // A status of "1" closes the screen. Any other status shows the server's message
                // and leaves the form filled in for another try.
                if (res.getStatus().equals("1")) {
                    toast("事故上报成功");
                    defaultFinish(SkipType.RIGHT_OUT);
                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show("上传异常：" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls this after onSuccess, onError or onCancelled, so the loading dialog
                // closes in each case.
                loading.dismiss();
            }
        });
    }

    /**
     * 列表弹出窗
     *
     * @param data
     */
    public void init(final List<BaseItem> data, final int tag, final EditText et, String mtitle) {
        // Each call inflates a new list popup, so the list, its title and the adapter are rebuilt
        // on every tap on a picker field.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        title.setText(mtitle);
        adapter = new CommonAdapter<BaseItem>(mContext, data, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem model) {
                holder.setText(R.id.tv_item_title, model.getTitle());
            }
        };
        lv.setAdapter(adapter);
        // Picking a row copies its title into the field and its id into the id field chosen by
        // tag. A tag outside 1 to 4 only sets the text.
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            BaseItem model = data.get(position);
            et.setText(model.getTitle());
            et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (tag == 1) {//事故分类
                nAccidentType = model.getId();
            } else if (tag == 2) {//事故性质
                nNatureType = model.getId();
            } else if (tag == 3) {//事故等级
                nGradeType = model.getId();
            } else if (tag == 4) {//事故现在的状态
                nStatusType = model.getId();
            }
            pw.dismiss();
        });
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));//width height
        pw.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pw.setOutsideTouchable(true);
        pw.update();
        // A fully transparent color gives the popup a background without changing its look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to half opacity while the popup shows; the dismiss listener below
        // restores full opacity.
        Util.backgroundAlpha(this, 0.5f);//0.0-1.0
        // Anchors the popup at the bottom of the view with id main, which the activity layout must
        // contain.
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        // Set after showing; it covers both a row pick and a touch outside the popup.
        pw.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
    }

    /**
     * 通讯录选择人的回调
     */
    private ArrayList<FriendsModel> selectname;

    /**
     * Handles the result of SelectPeopleActivity, started with request code 100; only result code
     * 101 is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == 101) {
                    // The "name" extra holds the chosen people. A null or empty list still
                    // replaces selectname but leaves the field text unchanged.
                    selectname = (ArrayList<FriendsModel>) data.getSerializableExtra("name");
                    if (selectname != null && selectname.size() != 0) {
                        if (selectname.size() == 1) {
                            tvSend.setText(selectname.get(0).getName());
                        } else {
                            // For three people, this shows the first name followed by "等3人".
                            tvSend.setText(selectname.get(0).getName() + "等" + selectname.size() + "人");
                        }
                        tvSend.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                }
                break;
        }
    }
}
