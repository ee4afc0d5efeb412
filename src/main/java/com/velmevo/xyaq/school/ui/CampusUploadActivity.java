/*
 * Lets the user create a campus rest-schedule task or, when opened with an id extra, view one and
 * change its audio list or its enabled state. initView reads the extras and wires the click
 * listeners, the date and time pickers and the weekday and month grids. initData then loads
 * categories, voices and boxes; only when that request ends does edit mode lock the fields and
 * load the task through initHttp. The pickers fill shared fields (mModel, mType, playDate, the id
 * lists and their joined strings), which onClick validates and which submit or submitEdit then
 * post. Every request posts form fields with xUtils and treats a parsed status of "1" as success.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ClearEditText;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TimeSelector;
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
 * 上传校园作息
 */
public class CampusUploadActivity extends BaseActivity {
    public static final String TAG = "校园作息-新增";

    @Bind(R.id.tv_model)
    EditText tv_model;
    @Bind(R.id.tv_title)
    ClearEditText tv_title;
    @Bind(R.id.tv_type)
    EditText tv_type;
    @Bind(R.id.gv_month)
    MyGridView gv_month;
    @Bind(R.id.gv_day)
    MyGridView gv_day;
    @Bind(R.id.tv_voices)
    EditText tv_voices;
    @Bind(R.id.tv_boxes)
    EditText tv_boxes;
    @Bind(R.id.tv_start_date)
    EditText tv_start_date;
    @Bind(R.id.tv_status)
    EditText tv_status;
    @Bind(R.id.tv_start_time)
    EditText tv_start_time;
    @Bind(R.id.tv_end_date)
    EditText tv_end_date;
    @Bind(R.id.tv_play_date)
    EditText tv_play_date;
    @Bind(R.id.layout_month1)
    LinearLayout layout_month1;
    @Bind(R.id.layout_month2)
    LinearLayout layout_month2;
    @Bind(R.id.layout_week)
    LinearLayout layout_week;
    @Bind(R.id.layout_status)
    LinearLayout layout_status;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    /**
     * mDay feeds the play-date picker, mMonth the month grid and mWeek the grid bound to gv_day.
     * mDayCheck therefore holds weekday ids, not day-of-month ids.
     */
    List<BaseItem> mDay = CommonUtil.getDay();
    List<BaseItem> mMonth = CommonUtil.getMonth();
    List<BaseItem> mWeek = CommonUtil.getWeek();
    /**
     * Ids checked in the weekday and month grids, kept in click order. onClick joins them into
     * nday and nMonth.
     */
    List<String> mDayCheck = new ArrayList<>();
    List<String> mMonthCheck = new ArrayList<>();
    /**
     * Task-mode choices; the id of the picked item becomes mModel. init and submit treat "1" as
     * one-time, "2" as weekly and any other id as monthly, while onClick runs the monthly checks
     * only for "3".
     */
    List<BaseItem> mAccidentType = CommonUtil.getTaskMode();
    /**
     * Id of the selected task mode; it stays "0" until the task-mode picker assigns one.
     */
    String mModel = "0";
    /**
     * csid is the task id passed in: "-1" means create mode and any other value means edit mode.
     * task_id is the value that changeStatus posts.
     */
    String csid = "-1";
    String task_id = "-1";
    /**
     * adapter and adapter2 are replaced each time a single-choice or multi-choice popup opens, and
     * they stay null until one does, hence the null checks in initHttp.
     */
    CommonAdapter<BaseItem> adapter;
    CommonAdapter<BaseItem> adapter2;
    CommonAdapter<BaseItem> mDayAdapter;
    CommonAdapter<BaseItem> mMonthAdapter;
    /**
     * Filled by initData from the getinfo response. Items are only appended, never cleared.
     */
    List<BaseItem> mVoices = new ArrayList<>();
    List<BaseItem> mBoxes = new ArrayList<>();
    List<BaseItem> mCategories = new ArrayList<>();
    /**
     * Built once in initView. Each one cuts its picked "yyyy-MM-dd HH:mm" string into dateStart,
     * dateTime or dateEnd.
     */
    TimeSelector timeSelector1;
    TimeSelector timeSelector2;
    TimeSelector timeSelector3;
    /**
     * Comma-joined weekday and month ids, rebuilt on each create submit.
     */
    String nday = "";
    String nMonth = "";
    /**
     * Holds only the most recently opened popup. The item and button listeners dismiss whatever pw
     * refers to when they run.
     */
    PopupWindow pw = null;
    /**
     * Comma-joined ids sent as progids and tids. The multi-choice confirm button rebuilds them
     * from mVoicesId and mBoxId, and initHttp also sets nVoicesId.
     */
    String nVoicesId = "";
    String nBoxId = "";
    List<String> mVoicesId = new ArrayList<>();
    List<String> mBoxId = new ArrayList<>();
    /**
     * Form values that were picked or loaded: start date, start time as HH:mm, end date, category
     * id (mType), title of the play-date item, the status extra and the loaded rest_type.
     */
    String dateStart;
    String dateTime;
    String dateEnd;
    String mType;
    String playDate;
    String status;
    String restType;

    /**
     * Passes the layout resource to the base constructor. mContext, loading and toast, used below,
     * come from the base class.
     */
    public CampusUploadActivity() {
        super(R.layout.activity_campus);
    }

    @Override
    public int getTitleName() {
        return R.string.title_upload_campus;
    }

    @Override
    public void initView() {
        // With no extras, getExtras() returns null. The exception is caught and printed, csid and
        // task_id keep "-1", and the screen stays in create mode.
        try {
            csid = getIntent().getExtras().getString("id", "-1");
            task_id = getIntent().getExtras().getString("task_id", "-1");
            status = getIntent().getExtras().getString("status", "-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_model.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_voices.setOnClickListener(this);
        tv_boxes.setOnClickListener(this);
        tv_start_date.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_play_date.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        layout_month1.setVisibility(View.GONE);
        layout_month2.setVisibility(View.GONE);
        layout_week.setVisibility(View.GONE);
        // Edit mode shows the right title button and the status row. The button reads enable for
        // status "0" and disable for "1"; any other value leaves it unlabelled here.
        if (!csid.equals("-1")) {
            mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            btn_submit.setText("编辑保存");
            layout_status.setVisibility(View.VISIBLE);
            if (status.equals("0")) {
                mTitleBarView.setBtnRight("启用");
            } else if (status.equals("1")) {
                mTitleBarView.setBtnRight("禁用");
            }
        } else {
            mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        }
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // Posts the opposite of the current status: "0" sends "1" and any other value sends "0".
        // On success the caller receives RESULT_OK and the screen closes.
        mTitleBarView.setBtnRightOnclickListener(view -> {
            String url = AppShareData.getHost() + "/api/Schoolrest/changeStatus";
            RequestParams params = new RequestParams(url);
            if (status.equals("0")) {
                params.addBodyParameter("status", "1");
            } else {
                params.addBodyParameter("status", "0");
            }
            params.addBodyParameter("task_id", task_id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i(TAG, s);
                    ResponseVO res = HttpUtils.getRes(s);
                    if (res.getStatus().equals("1")) {
                        toast("状态修改成功!");
                        setResult(RESULT_OK);
                        defaultFinish(SkipType.RIGHT_OUT);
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

                }

                @Override
                public void onFinished() {

                }
            });
        });
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // The start date defaults to today, so the end-date picker's start-date check passes
        // before any start date is picked.
        dateStart = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        tv_start_date.setText(dateStart);
        timeSelector1 = new TimeSelector(this, time -> {
            // In the picker's format, as in its bounds, the first ten characters are the date:
            // "2016-01-01 00:00" gives "2016-01-01".
            dateStart = time.substring(0, 10);
            tv_start_date.setText(dateStart);
            tv_start_date.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

        timeSelector2 = new TimeSelector(this, time -> {
            // The characters from index 11 on are the time, so "2016-01-01 00:00" gives "00:00".
            // submit later appends ":00".
            dateTime = time.substring(11, time.length());
            tv_start_time.setText(dateTime);
            tv_start_time.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector2.setMode(TimeSelector.MODE.HM);

        timeSelector3 = new TimeSelector(this, time -> {
            String end = time.substring(0, 10);
            // dateEnd changes only when a start date exists and DateUtils.compare_dates accepts
            // the (start, end) pair. Otherwise a toast is shown and the previous end date is kept.
            if (!TextUtil.isEmpty(dateStart)) {
                if (DateUtils.compare_dates(dateStart, end)) {
                    dateEnd = end;
                    tv_end_date.setText(dateEnd);
                    tv_end_date.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    toast("终止日期小于启动日期");
                }
            } else {
                toast("请先选择启动日期");
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector3.setMode(TimeSelector.MODE.YMD);

        // Each cell's radio button is checked only when its id is in mDayCheck. The selection
        // lives in the list rather than in the views, so it survives view recycling.
        mDayAdapter = new CommonAdapter<BaseItem>(mContext, mWeek, R.layout.item_gv_check) {
            @Override
            public void convert(MyViewHolder holder, BaseItem baseItem) {
                holder.setText(R.id.rb_call, baseItem.getTitle());
                RadioButton rb_call = holder.getView(R.id.rb_call);
                if (mDayCheck.contains(baseItem.getId())) {
                    rb_call.setChecked(true);
                } else {
                    rb_call.setChecked(false);
                }
            }
        };
        gv_day.setAdapter(mDayAdapter);
        // A click toggles the item's id in mDayCheck and redraws the grid; a second click on the
        // same cell removes the id again.
        gv_day.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mDayCheck.contains(mWeek.get(i).getId())) {
                mDayCheck.remove(mWeek.get(i).getId());
            } else {
                mDayCheck.add(mWeek.get(i).getId());
            }
            mDayAdapter.notifyDataSetChanged();
        });
        // The month grid works the same way over mMonth and mMonthCheck.
        mMonthAdapter = new CommonAdapter<BaseItem>(mContext, mMonth, R.layout.item_gv_check) {
            @Override
            public void convert(MyViewHolder holder, BaseItem baseItem) {
                holder.setText(R.id.rb_call, baseItem.getTitle());
                RadioButton rb_call = holder.getView(R.id.rb_call);
                if (mMonthCheck.contains(baseItem.getId())) {
                    rb_call.setChecked(true);
                } else {
                    rb_call.setChecked(false);
                }
            }
        };
        gv_month.setAdapter(mMonthAdapter);
        gv_month.setOnItemClickListener((adapterView, view, i, l) -> {
            if (mMonthCheck.contains(mMonth.get(i).getId())) {
                mMonthCheck.remove(mMonth.get(i).getId());
            } else {
                mMonthCheck.add(mMonth.get(i).getId());
            }
            mMonthAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        // Loads the option lists for the category, voice and box pickers, scoped by the enterprise
        // account id.
        String url = AppShareData.getHost() + "/api/Schoolrest/getinfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        // The payload is read from res.getHost() as a JSON object. Each of its
                        // three arrays is optional, and a missing array leaves its list as it was.
                        JSONObject obj = new JSONObject(res.getHost());
                        JSONArray ar1 = obj.optJSONArray("categories");
                        if (ar1 != null) {
                            for (int i = 0; i < ar1.length(); i++) {
                                // Each entry maps cate_id and cate_name onto a BaseItem id and
                                // title. optString yields an empty string for an absent key.
                                JSONObject ob = (JSONObject) ar1.opt(i);
                                BaseItem bi = new BaseItem();
                                bi.setId(ob.optString("cate_id"));
                                bi.setTitle(ob.optString("cate_name"));
                                mCategories.add(bi);
                            }
                        }
                        JSONArray ar2 = obj.optJSONArray("voices");
                        if (ar2 != null) {
                            for (int i = 0; i < ar2.length(); i++) {
                                JSONObject ob = (JSONObject) ar2.opt(i);
                                BaseItem bi = new BaseItem();
                                bi.setId(ob.optString("voice_id"));
                                bi.setTitle(ob.optString("voice_title"));
                                mVoices.add(bi);
                            }
                        }
                        JSONArray ar3 = obj.optJSONArray("boxes");
                        if (ar3 != null) {
                            for (int i = 0; i < ar3.length(); i++) {
                                JSONObject ob = (JSONObject) ar3.opt(i);
                                BaseItem bi = new BaseItem();
                                bi.setId(ob.optString("box_id"));
                                bi.setTitle(ob.optString("box_name"));
                                mBoxes.add(bi);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so edit mode still loads the task even
                // if getinfo failed. Chaining the call here means mCategories is already filled
                // when initHttp looks up the category name.
                if (!csid.equals("-1")) {
                    //编辑模式
                    tv_model.setEnabled(false);
                    // Everything except voices, boxes and the title-bar status button is locked.
                    // submitEdit sends only the voice ids.
                    tv_title.setEnabled(false);
                    tv_type.setEnabled(false);
                    tv_start_date.setEnabled(false);
                    tv_start_time.setEnabled(false);
                    tv_end_date.setEnabled(false);
                    tv_play_date.setEnabled(false);
                    initHttp(csid);
                }
            }
        });
    }

    /**
     * Loads one task by id into the locked form. It relies on initData having filled mCategories
     * first.
     */
    public void initHttp(String id) {
        String url = AppShareData.getHost() + "/api/Schoolrest/getOne";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject ob = new JSONObject(res.getHost());
                        tv_title.setText(ob.optString("title"));
                        restType = ob.optString("rest_type");
                        // rest_type "2" shows the weekday grid and "3" shows both month rows; any
                        // other value is displayed as a one-time task. mModel is not set here, and
                        // edit saves go through submitEdit, which does not read it.
                        if (restType.equals("2")) {
                            tv_model.setText("周任务");
                            layout_month1.setVisibility(View.GONE);
                            layout_month2.setVisibility(View.GONE);
                            layout_week.setVisibility(View.VISIBLE);
                        } else if (restType.equals("3")) {
                            tv_model.setText("月任务");
                            layout_month1.setVisibility(View.VISIBLE);
                            layout_month2.setVisibility(View.VISIBLE);
                            layout_week.setVisibility(View.GONE);
                        } else {
                            tv_model.setText("一次性任务");
                            layout_month1.setVisibility(View.GONE);
                            layout_month2.setVisibility(View.GONE);
                            layout_week.setVisibility(View.GONE);
                        }
                        // The category name is looked up by the cate_type id. If nothing matches,
                        // tv_type keeps its current text.
                        for (int i = 0; i < mCategories.size(); i++) {
                            if (mCategories.get(i).getId().equals(ob.optString("cate_type"))) {
                                tv_type.setText(mCategories.get(i).getTitle());
                                break;
                            }
                        }
                        // progids is split on commas and empty parts are dropped, so "5,,8" gives
                        // ids 5 and 8 and a count of 2. The raw string is kept in nVoicesId, so a
                        // save with no changes sends it back as it was.
                        String temp[] = ob.optString("progids").split(",");
                        nVoicesId = ob.optString("progids");
                        for (int i = 0; i < temp.length; i++) {
                            if (!TextUtil.isEmpty(temp[i])) {
                                mVoicesId.add(temp[i]);
                            }
                        }
                        tv_voices.setText("共选择【" + mVoicesId.size() + "】个音频资源");
                        // tids follow the same rule into mBoxId. nBoxId is not set here because
                        // edit saves send no box ids.
                        temp = ob.optString("tids").split(",");
                        for (int i = 0; i < temp.length; i++) {
                            if (!TextUtil.isEmpty(temp[i])) {
                                mBoxId.add(temp[i]);
                            }
                        }
                        tv_boxes.setText("共选择【" + mBoxId.size() + "】个盒子");
                        // "days" fills the weekday selection and "months" the month selection.
                        // Only the grid for the current mode is visible.
                        temp = ob.optString("days").split(",");
                        // Unlike progids and tids, every part produced by the split is added here,
                        // empty ones included.
                        for (int i = 0; i < temp.length; i++) {
                            mDayCheck.add(temp[i]);
                        }
                        temp = ob.optString("months").split(",");
                        for (int i = 0; i < temp.length; i++) {
                            mMonthCheck.add(temp[i]);
                        }
                        tv_start_date.setText(ob.optString("begin_day"));
                        tv_end_date.setText(ob.optString("end_day"));
                        tv_start_time.setText(ob.optString("begin_time"));
                        // day_sel is shown with the 号 suffix, the same character that submit
                        // strips from playDate.
                        tv_play_date.setText(ob.optString("day_sel") + "号");
                        if (ob.optString("status").equals("1")) {
                            tv_status.setText("已启用");
                        } else {
                            tv_status.setText("已禁用");
                        }
                        // Redraws any adapters that already exist so the checked sets loaded above
                        // become visible.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                        if (mDayAdapter != null) {
                            mDayAdapter.notifyDataSetChanged();
                        }
                        if (mMonthAdapter != null) {
                            mMonthAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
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

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_model:
                // Single-choice picker tags: 1 sets mModel, 2 sets mType and 3 sets playDate (see
                // init).
                init(mAccidentType, 1, tv_model, "请选择作息任务");
                break;
            case R.id.tv_type:
                init(mCategories, 2, tv_type, "请选择作息分类");
                break;
            case R.id.tv_voices:
                // Multi-choice picker tags: 1 edits the voice ids and 2 edits the box ids (see
                // initMore).
                initMore(mVoices, 1, tv_voices, "请选择音频资源");
                break;
            case R.id.tv_boxes:
                initMore(mBoxes, 2, tv_boxes, "请选择盒子资源");
                break;
            case R.id.tv_start_date:
                timeSelector1.show();
                break;
            case R.id.tv_start_time:
                timeSelector2.show();
                break;
            case R.id.tv_end_date:
                timeSelector3.show();
                break;
            case R.id.tv_play_date:
                init(mDay, 3, tv_play_date, "请选择应用日期号");
                break;
            case R.id.btn_submit:
                if (!csid.equals("-1")) {
                    submitEdit();
                } else {
                    //新增
                    if (mModel == null) {
                        toast("请选择任务类型");
                    }
                    // Weekly mode needs at least one weekday. Ids are joined in click order, so
                    // "1" then "3" gives "1,3," and the last character is trimmed to leave "1,3".
                    if (mModel.equals("2")) {
                        nday = "";
                        if (mDayCheck.size() == 0) {
                            toast("请选择任务时间");
                            break;
                        } else {
                            for (int k = 0; k < mDayCheck.size(); k++) {
                                nday += mDayCheck.get(k) + ",";
                            }
                            nday = nday.substring(0, nday.length() - 1);
                        }
                    } else if (mModel.equals("3")) {
                        // Monthly mode needs a play date and at least one month, which are joined
                        // into nMonth the same way.
                        nMonth = "";
                        if (playDate == null) {
                            toast("请选择应用日期号");
                            break;
                        }
                        if (mMonthCheck.size() == 0) {
                            toast("请选择启用月份");
                            break;
                        } else {
                            for (int k = 0; k < mMonthCheck.size(); k++) {
                                nMonth += mMonthCheck.get(k) + ",";
                            }
                            nMonth = nMonth.substring(0, nMonth.length() - 1);
                        }
                    }
                    // Only mode, title, category, start date and start time are required. End
                    // date, voices and boxes may be left blank.
                    if (!TextUtil.isEmpty(tv_model.getText().toString()) && !TextUtil.isEmpty(tv_title.getText().toString())
                            && !TextUtil.isEmpty(tv_type.getText().toString()) && !TextUtil.isEmpty(tv_start_date.getText().toString())
                            && !TextUtil.isEmpty(tv_start_time.getText().toString())) {
                        submit();
                    } else {
                        toast("请填写完整作息任务内容!");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends rest_id, username and progids. The voice id string is the only form value posted,
     * which matches the other fields being locked in edit mode.
     */
    public void submitEdit() {
        loading.setText("正在提交...");
        loading.show();
        String url = AppShareData.getHost() + "/api/Schoolrest/editTask";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("rest_id", csid);
        params.addBodyParameter("username", AppShareData.getNickName());
        params.addBodyParameter("progids", nVoicesId);
        LogUtils.i("音频资源", "" + nVoicesId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                // The server message is shown as a toast in both cases. Success also returns
                // RESULT_OK and closes the screen.
                if (res.getStatus().equals("1")) {
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
                toast(res.getMsg());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Hides the loading dialog whichever way the request ends.
                loading.dismiss();
            }
        });
    }

    public void submit() {
        loading.setText("正在提交...");
        loading.show();
        String url;
        // The endpoint depends on the mode: "1" is one-time, "2" is weekly and anything else is
        // monthly.
        if (mModel.equals("1")) {
            url = AppShareData.getHost() + "/api/Schoolrest/addOnce";
        } else if (mModel.equals("2")) {
            url = AppShareData.getHost() + "/api/Schoolrest/addWeek";
        } else {
            url = AppShareData.getHost() + "/api/Schoolrest/addMonth";
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("title", tv_title.getText().toString());
        params.addBodyParameter("cate_type", mType);
        params.addBodyParameter("username", AppShareData.getNickName());
        params.addBodyParameter("begin_day", dateStart);
        // The picker yields HH:mm, so "07:30" is sent as "07:30:00".
        params.addBodyParameter("begin_time", dateTime + ":00");
        params.addBodyParameter("tids", nBoxId);
        params.addBodyParameter("progids", nVoicesId);
        // One-time tasks send no end_day. Weekly and monthly tasks both use the weekdate field,
        // which carries weekday ids or month ids respectively.
        if (!mModel.equals("1")) {
            params.addBodyParameter("end_day", dateEnd);
        }
        if (mModel.equals("2")) {
            params.addBodyParameter("weekdate", nday);
        }
        if (mModel.equals("3")) {
            params.addBodyParameter("weekdate", nMonth);
            // playDate holds the title of the picked item, and every 号 in it is removed before
            // sending.
            params.addBodyParameter("day_sel", playDate.replace("号", ""));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    toast("作息任务添加成功");
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                } else {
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
            }
        });
    }

    /**
     * Opens a single-choice bottom popup that lists the titles in data. Picking one writes the
     * title into et, stores the id or title according to tag, then dismisses. Each call replaces
     * the adapter and pw fields.
     */
    public void init(List<BaseItem> data, final int tag, final EditText et, String mtitle) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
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
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            final BaseItem model = data.get(i);
            et.setText(model.getTitle());
            et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            if (tag == 1) {
                // Choosing a mode also switches which schedule rows are visible: the weekday grid
                // for "2", the month rows for any id other than "1" and "2", and none for "1".
                mModel = model.getId();
                if (mModel.equals("1")) {
                    //一次性
                    layout_month1.setVisibility(View.GONE);
                    layout_month2.setVisibility(View.GONE);
                    layout_week.setVisibility(View.GONE);
                } else if (mModel.equals("2")) {
                    //周任务
                    layout_month1.setVisibility(View.GONE);
                    layout_month2.setVisibility(View.GONE);
                    layout_week.setVisibility(View.VISIBLE);
                } else {
                    //月任务
                    layout_month1.setVisibility(View.VISIBLE);
                    layout_month2.setVisibility(View.VISIBLE);
                    layout_week.setVisibility(View.GONE);
                }
            } else if (tag == 2) {
                mType = model.getId();
            } else if (tag == 3) {
                playDate = model.getTitle();
            }
            pw.dismiss();
        });
        // Full width and 300dp high; focusable and outside-touchable so that a tap outside or the
        // back key closes it. Setting a background drawable is what lets outside touches dismiss a
        // PopupWindow on older platform versions.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to half alpha while the popup is open; the dismiss listener restores
        // full alpha.
        Util.backgroundAlpha(this, 0.5f);

        // Anchored to the window of the R.id.main view and shown at its bottom edge.
        pw.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(CampusUploadActivity.this, 1f));
    }

    /**
     * Multi-choice version of init. A tap toggles the id in mVoicesId (tag 1) or mBoxId (tag 2)
     * and redraws the check icons; the joined strings change only when the confirm button runs.
     */
    public void initMore(List<BaseItem> data, final int tag, final EditText et, String mtitle) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        TextView tv_sub = view.findViewById(R.id.tv_sub);
        TextView tv_clear = view.findViewById(R.id.tv_clear);
        tv_clear.setVisibility(View.VISIBLE);
        tv_sub.setVisibility(View.VISIBLE);
        title.setText(mtitle);
        adapter2 = new CommonAdapter<BaseItem>(mContext, data, R.layout.list_item_check) {
            @Override
            public void convert(MyViewHolder holder, BaseItem model) {
                holder.setText(R.id.tv_item_title, model.getTitle());
                ImageView iv = holder.getView(R.id.check);
                // ok1 marks a selected id and ok3 an unselected one.
                if (tag == 1) {
                    if (mVoicesId.contains(model.getId())) {
                        iv.setImageResource(R.mipmap.ok1);
                    } else {
                        iv.setImageResource(R.mipmap.ok3);
                    }
                } else {
                    if (mBoxId.contains(model.getId())) {
                        iv.setImageResource(R.mipmap.ok1);
                    } else {
                        iv.setImageResource(R.mipmap.ok3);
                    }
                }

            }
        };
        lv.setAdapter(adapter2);
        lv.setOnItemClickListener((adapterView, view1, i, l) -> {
            final BaseItem model = data.get(i);
            if (tag == 1) {
                if (mVoicesId.contains(model.getId())) {
                    mVoicesId.remove(model.getId());
                } else {
                    mVoicesId.add(model.getId());
                }
            } else {
                if (mBoxId.contains(model.getId())) {
                    mBoxId.remove(model.getId());
                } else {
                    mBoxId.add(model.getId());
                }
            }
            adapter2.notifyDataSetChanged();
        });
        // In edit mode the box picker hides its clear and confirm buttons, with INVISIBLE keeping
        // their space, so toggles made there never rebuild nBoxId.
        if (!csid.equals("-1") && tag == 2) {
            tv_clear.setVisibility(View.INVISIBLE);
            tv_sub.setVisibility(View.INVISIBLE);
        }
        // Clear empties the selected id list and the field text, then closes the popup.
        tv_clear.setOnClickListener(view12 -> {
            if (tag == 1) {
                mVoicesId.clear();
            } else {
                mBoxId.clear();
            }
            et.setText("");
            pw.dismiss();
        });
        tv_sub.setOnClickListener(view13 -> {
            // Confirm rebuilds the joined string from scratch with commas only between ids: ids 4
            // and 9 give "4,9" and the label 共选择【2】个音频资源. An empty selection gives an empty string
            // and a blank field.
            if (tag == 1) {
                nVoicesId = "";
                if (mVoicesId.size() == 0) {
                    et.setText("");
                } else {
                    et.setText("共选择【" + mVoicesId.size() + "】个音频资源");
                    for (int i = 0; i < mVoicesId.size(); i++) {
                        nVoicesId += mVoicesId.get(i);
                        if (i < mVoicesId.size() - 1) {
                            nVoicesId += ",";
                        }
                    }
                }
            } else {
                nBoxId = "";
                if (mBoxId.size() == 0) {
                    et.setText("");
                } else {
                    et.setText("共选择【" + mBoxId.size() + "】个盒子");
                    for (int i = 0; i < mBoxId.size(); i++) {
                        nBoxId += mBoxId.get(i);
                        if (i < mBoxId.size() - 1) {
                            nBoxId += ",";
                        }
                    }
                }
            }
            et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            pw.dismiss();
        });
        // Same popup size, focus, background and dimming as in init.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, 0.5f);

        pw.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(CampusUploadActivity.this, 1f));
    }
}
