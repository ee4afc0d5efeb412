/*
 * Gate query screen: the user picks a date, a class and a student, then submits to open
 * GateDetailActivity with the student's card id and a seconds timestamp. The class list comes from
 * the intent extra "mClass". Choosing a class clears any earlier student and POSTs to
 * getCardidList to fill mStudent, so a class must be picked before a name. init builds one bottom
 * popup list for both pickers and checks whether its target is tvClass to decide which selection
 * fields to update. Card records reuse WorkDeptModel, with the card id in deptId and the student
 * name in deptName.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.WorkDeptModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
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

public class GateQueryActivity extends BaseActivity {

    //标题
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    /**
     * Created in initView and shown by the layout_time click.
     */
    TimeSelector timeSelector1;
    List<WorkDeptModel> mClass = null;
    /**
     * Stays null until a student request succeeds; onClicks treats null as "no class chosen yet".
     */
    List<WorkDeptModel> mStudent = null;
    /**
     * nClass and nName are the displayed selections that submit checks; nNameId is the card id
     * that submit sends.
     */
    String nClass = null;
    String nName;
    String nNameId;
    PopupWindow pw = null;
    CommonAdapter<WorkDeptModel> adapter;
    String nDeptId = null;
    /**
     * Written both in initView and by the date picker, and parsed at submit with the
     * DateFormatEnum.yymmdd pattern, so both writers must produce text in that pattern.
     */
    String toDate = null;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_name)
    TextView tvName;

    public GateQueryActivity() {
        super(R.layout.activity_gate_query);
    }

    @Override
    public int getTitleName() {
        return R.string.title_gate_query;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        //获取当前时间
        toDate = DateUtils.getToDate(DateFormatEnum.yymmdd.getType());
        tvTime.setText(toDate);
        rest(tvTime);
        timeSelector1 = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns "yyyy-MM-dd HH:mm"; the first 10 characters keep the date.
                // With the dashes removed, the fixed-width yyyyMMdd digits compare as integers in
                // date order, so a later day always gives a larger number.
                String mDates = time.substring(0, 10);
                int mdates = Integer.valueOf(mDates.replace("-", ""));  //不能选择大于今日的日期
                int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
                if (mdates > ndate) {
                    toast("选择日期不能大于当前日期");
                } else {
                    String str[] = mDates.split("-");
                    toDate = str[0] + "年" + str[1] + "月" + str[2] + "日";
                    tvTime.setText(toDate);
                }
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

        // The intent must carry extras, and the Serializable under "mClass" must be a List of
        // WorkDeptModel; the cast is unchecked.
        mClass = (List<WorkDeptModel>) getIntent().getExtras().getSerializable("mClass");

    }

    @Override
    public void initData() {


    }

    /*
    * 获取指定班级的学生
    * */
    public void RequestData() {
        // Clears the earlier student so a submit cannot pair a student from the old class with the
        // new class. Setting mStudent to null also blocks the name picker until this response
        // arrives.
        tvName.setText("");
        nName = "";
        nNameId = "";
        mStudent = null;
        String url = AppShareData.getHost() + "/api/Hkschool/getCardidList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("deptId", nDeptId);
        LogUtils.i("zsm--->班级学生url", url + "?deptId=" + nDeptId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("zsm--->班级学生", result);
                ResponseVO res = HttpUtils.getRes(result);
                // Status "1" means success, and getHost() carries the JSON array text. Each
                // card_id goes into deptId and each name into deptName, so init can show students
                // the same way it shows classes. optString yields an empty string for a missing
                // key.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray arr = new JSONArray(res.getHost());
                        mStudent = new ArrayList<WorkDeptModel>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = (JSONObject) arr.opt(i);
                            WorkDeptModel model = new WorkDeptModel();
                            model.setDeptId(object.optString("card_id"));
                            model.setDeptName(object.optString("name"));
                            mStudent.add(model);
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
                toast("获取学生列表失败");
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
    public void onClick(View view) {

    }

    @OnClick({R.id.btn_submit, R.id.layout_time, R.id.layout_class, R.id.layout_name})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Both a class and a student name must be chosen; the date always has a value from
                // initView.
                if (TextUtil.isEmpty(nClass) || TextUtil.isEmpty(nName)) {
                    toast("暂无查询条件");

                } else {
                    //获取时间戳
                    Bundle mBundle = new Bundle();
                    mBundle.putString("cardId", nNameId);
                    long date = DateUtils.dateToStamp(toDate, DateFormatEnum.yymmdd.getType());
                    // Keeps the first ten digits; for a 13-digit millisecond stamp, these are the
                    // whole seconds. The value must have at least ten digits.
                    mBundle.putString("timestamp", String.valueOf(date).substring(0, 10));
                    //跳转到详情界面
                    skip(GateDetailActivity.class, mBundle, SkipType.RIGHT_IN);
                }

                break;
            case R.id.layout_time:
                timeSelector1.show();
                break;
            case R.id.layout_class:
                init(tvClass, mClass, "班级");
                break;
            case R.id.layout_name:
                // mStudent stays null until a class is picked and its student request succeeds.
                if (mStudent == null) {
                    toast("请先选择班级");
                    break;
                }
                init(tvName, mStudent, "姓名");
                break;
            default:
                break;
        }
    }

    /**
     * Shows dataClass in a bottom popup titled toString. Each call replaces the shared pw and
     * adapter fields, and the item listener dismisses whichever popup pw holds at that moment.
     */
    public void init(final TextView tv, final List<WorkDeptModel> dataClass, String toString) {
        // 加载popWindow
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView tvTitle = view.findViewById(R.id.tv_item_title);
        tvTitle.setText(toString);
        adapter = new CommonAdapter<WorkDeptModel>(mContext, dataClass, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, WorkDeptModel s) {
                holder.setText(R.id.tv_item_title, s.getDeptName());

            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv.setText(dataClass.get(i).getDeptName());
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                // Reference equality with tvClass marks the class picker: it stores the dept id
                // and reloads students. Any other target is the name picker, where getDeptId()
                // holds the card id.
                if (tv == tvClass) {
                    nClass = tv.getText().toString();
                    nDeptId = dataClass.get(i).getDeptId();
                    RequestData();
                } else {
                    nName = tv.getText().toString();
                    nNameId = dataClass.get(i).getDeptId();
                }
                rest(tv);
                pw.dismiss();
            }
        });
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        // 设置允许在外点击消失
        pw.setOutsideTouchable(true);
        pw.update();
        // A transparent background lets the popup close when the user touches outside it, together
        // with setOutsideTouchable.
        ColorDrawable dw = new ColorDrawable(0);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to half opacity while the popup is open; onDismiss below restores full
        // opacity.
        Util.backgroundAlpha(GateQueryActivity.this, 0.5f);//0.0-1.0
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Util.backgroundAlpha(GateQueryActivity.this, 1f);
            }
        });


    }

    /**
     * Right-aligns the text and applies tv_color. It is used once on the initial date and again
     * after each list selection.
     */
    public void rest(TextView tv) {
        tv.setGravity(Gravity.RIGHT);
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
    }
}
