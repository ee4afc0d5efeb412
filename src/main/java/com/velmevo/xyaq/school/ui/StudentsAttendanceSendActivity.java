/*
 * Lets a user report one class's attendance and health figures to a server. initData loads the
 * user's classes by GET, fills classList and the picker labels, preselects the first class and
 * shows its total as the expected count. Picking another class from the action sheet replaces the
 * same selection state. The present-count watcher caps that field at the class total and writes
 * the derived absent count. Two switches show optional leave and sickness sections, and switching
 * one off empties it. btnSubmit validates the fields in order, builds a POST body that fills
 * hidden sections with defaults, and on status 1 posts an event and closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentsAttendanceModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.CustomSwitch;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudentsAttendanceSendActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_yd)
    EditText tv_yd;
    @Bind(R.id.tv_sd)
    EditText tv_sd;
    @Bind(R.id.tv_qq)
    EditText tv_qq;
    @Bind(R.id.sb_leave)
    CustomSwitch sb_leave;
    @Bind(R.id.tv_sj)
    EditText tv_sj;
    @Bind(R.id.tv_bj)
    EditText tv_bj;
    @Bind(R.id.tv_kk)
    EditText tv_kk;
    @Bind(R.id.tv_bj_remark)
    EditText tv_bj_remark;
    @Bind(R.id.sb_sick)
    CustomSwitch sb_sick;
    @Bind(R.id.tv_sb)
    EditText tv_sb;
    @Bind(R.id.tv_lx)
    EditText tv_lx;
    @Bind(R.id.tv_hj)
    EditText tv_hj;
    @Bind(R.id.tv_remark)
    EditText tv_remark;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.layout_sick)
    LinearLayout layout_sick;
    @Bind(R.id.layout_leave)
    LinearLayout layout_leave;

    /**
     * Mirrors sb_leave and decides whether the entered leave figures or fixed zeros are submitted.
     */
    private boolean hasLeave = false;
    private boolean hasSick = false;
    /**
     * The selected class name, set together with checkClassId and studentCount, either by the
     * class-list response or by the picker.
     */
    private String chcekName;
    /**
     * Stays null until a class is known, and btnSubmit refuses to send while it is null.
     */
    private String checkClassId;
    private String studentCount;//学生总数
    /**
     * Picker labels, built in the same order as classList so a picked position indexes both. Null
     * means no class was loaded.
     */
    private String[] className;
    /**
     * Appended to by the class-list response. initBZR runs once from initData, so it holds one
     * response's classes.
     */
    List<StudentsAttendanceModel> classList = new ArrayList<>();

    /**
     * Hands the layout to the base class, which inflates it before the bind-annotated fields are
     * used.
     */
    public StudentsAttendanceSendActivity() {
        super(R.layout.activity_students_attendance_send);
    }

    @Override
    public int getTitleName() {
        return R.string.title_students_attendance;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        // The back button closes the screen with the right-side exit transition.
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        // Keeps the present count within the class total and recomputes the absent count after
        // each edit.
        tv_sd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start >= 0) {
                    try {
                        // Empty or non-numeric text throws NumberFormatException, as does a null
                        // studentCount, and is only logged, so no cap applies. With a total of 45,
                        // typing 50 shows the toast and resets the text to 45. Setting the text
                        // fires this watcher again with 45, which passes.
                        int SD = Integer.parseInt(s.toString());
                        if (SD > Integer.parseInt(studentCount)) {
                            ToastUtils.show("请填写正确的实到人数");
                            tv_sd.setText(studentCount);//重置为最大班级人数
                            // Moves the cursor to the end of the reset text; for 45 that is
                            // position 2.
                            tv_sd.setSelection(studentCount.length());
                            TextUtil.isEmptyAnimation(mContext, tv_sd);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int QQ = 0;
                if (s.toString().length() > 0 && studentCount != null) {
                    // Reads the field's current text, not s, so a value reset above is used. With
                    // a total of 45 and 40 present, 5 are absent. An empty field, or no chosen
                    // class, shows 0.
                    QQ = (Integer.parseInt(studentCount) - Integer.parseInt(tv_sd.getText().toString()));
                }
                tv_qq.setText(String.valueOf(QQ));//刷新缺勤人数
            }
        });

        // Switching off hides the leave section and empties its four fields, so stale figures are
        // not shown when it is switched on again. Submission sends zeros while it is off.
        sb_leave.setOnCheckedChangeListener(isChecked -> {
            if (isChecked) {
                hasLeave = true;
                layout_leave.setVisibility(View.VISIBLE);
            } else {
                hasLeave = false;
                layout_leave.setVisibility(View.GONE);
                tv_sj.setText("");
                tv_bj.setText("");
                tv_kk.setText("");
                tv_bj_remark.setText("");
            }
        });

        // Same pattern for the sickness section: on shows it, and off hides and empties its four
        // fields.
        sb_sick.setOnCheckedChangeListener(isChecked -> {
            if (isChecked) {
                hasSick = true;
                layout_sick.setVisibility(View.VISIBLE);
            } else {
                hasSick = false;
                layout_sick.setVisibility(View.GONE);
                tv_sb.setText("");
                tv_lx.setText("");
                tv_hj.setText("");
                tv_remark.setText("");
            }
        });

        // Both clicks go to this activity's onClick, which dispatches on the view ID.
        btn_submit.setOnClickListener(this);
        tvClass.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Loading the class list is what makes the class picker and submission usable.
        initBZR();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                btnSubmit();
                break;
            case R.id.tv_class:
                // className stays null when the list has not loaded, the request failed or the
                // server returned no classes.
                if (className == null) {
                    ToastUtils.show("暂无班级");
                } else {
                    new AlertView("选择班级", null, "取消", className,
                            null, StudentsAttendanceSendActivity.this, AlertView.Style.ActionSheet, (o, position) -> {
                        // Only a non-negative position counts as a choice. Anything else leaves
                        // the current selection untouched.
                        if (position >= 0) {
                            checkClassId = classList.get(position).class_id;
                            chcekName = classList.get(position).class_name;
                            chcekName = classList.get(position).class_name;
                            studentCount = classList.get(position).total;
                            tvClass.setText(classList.get(position).class_name);
                            // The expected count always follows the chosen class's total. The
                            // present count is rechecked against that total, which also refreshes
                            // the absence count.
                            tv_yd.setText(String.valueOf(studentCount));//刷新应到人数
                            tv_sd.setText(tv_sd.getText().toString());
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: class chosen, expected count, present count, then the leave
     * fields, then the sickness fields. The first failure shows its message and returns before any
     * request is sent. Number fields are sent as trimmed text, unparsed.
     */
    public void btnSubmit() {
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_ATTENDANCE_STATISTICS_SEND);
        // The request object is built first but discarded here when no class has been selected.
        if (checkClassId == null) {
            ToastUtils.show("暂无班级");
            return;
        }
        params.addBodyParameter("submitter", AppShareData.getUserId());
        params.addBodyParameter("class_id", checkClassId);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("class_name", chcekName);
        //考勤上报
        if (TextUtil.isEmptyAnimation(this, tv_yd)) {
            toast("应到人数不能为空");
        } else if (TextUtil.isEmptyAnimation(this, tv_sd)) {
            toast("实到人数不能为空");
        } else {
            params.addBodyParameter("sarrive", tv_yd.getText().toString().trim());
            params.addBodyParameter("sarrive", tv_yd.getText().toString().trim());
            params.addBodyParameter("tarrive", tv_sd.getText().toString().trim());
            // The absent figure sent is the one the present-count watcher wrote, not one the user
            // typed.
            params.addBodyParameter("duty", tv_qq.getText().toString().trim());
            if (hasLeave) {//是否有请假
                if (TextUtil.isEmptyAnimation(this, tv_sj)) {
                    toast("请填写事假人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_bj)) {
                    toast("请填写病假人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_kk)) {
                    toast("请填写旷课人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_bj_remark)) {
                    toast("请填写病假人员原因备注");
                    return;
                }
                // Flag 2 marks that leave figures follow. Flag 1 below sends zeros and an empty
                // note, so the request carries the same keys in both cases.
                params.addBodyParameter("leave", "2");
                params.addBodyParameter("pleave", tv_sj.getText().toString().trim());
                params.addBodyParameter("sleave", tv_bj.getText().toString().trim());
                params.addBodyParameter("aleave", tv_kk.getText().toString().trim());
                params.addBodyParameter("sremark", tv_bj_remark.getText().toString().trim());
            } else {
                params.addBodyParameter("leave", "1");
                params.addBodyParameter("pleave", "0");
                params.addBodyParameter("sleave", "0");
                params.addBodyParameter("aleave", "0");
                params.addBodyParameter("sremark", "");
            }

            if (hasSick) {//是否有病例人数
                if (TextUtil.isEmptyAnimation(this, tv_sb)) {
                    toast("请填写生病人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_lx)) {
                    toast("请填写留校治疗人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_hj)) {
                    toast("请填写回家治疗人数");
                    return;
                }
                if (TextUtil.isEmptyAnimation(this, tv_remark)) {
                    toast("请填写健康情况备注");
                    return;
                }
                // Same scheme for health: 2 with the entered sickness figures, 1 with zeros and an
                // empty note.
                params.addBodyParameter("good", "2");
                params.addBodyParameter("snumber", tv_sb.getText().toString().trim());
                params.addBodyParameter("knumber", tv_lx.getText().toString().trim());
                params.addBodyParameter("lnumber", tv_hj.getText().toString().trim());
                params.addBodyParameter("remark", tv_remark.getText().toString().trim());
            } else {
                params.addBodyParameter("good", "1");
                params.addBodyParameter("snumber", "0");
                params.addBodyParameter("knumber", "0");
                params.addBodyParameter("lnumber", "0");
                params.addBodyParameter("remark", "");
            }
            LogUtils.i("参数：" + params.toJSONString());
            // The post runs asynchronously. The screen stays open until a response arrives.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("学生考勤上报：" + s);
                    Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                    });
                    // Only status 1 counts as success. It posts event code 5 before closing the
                    // screen. Any other status shows the server's message and keeps the form, so
                    // the user can resend.
                    if (result.getStatus() == 1) {
                        ToastUtils.show("考勤上报成功");
                        EventBusUtil.sendEvent(new Event<>(5));
                        defaultFinish(SkipType.RIGHT_OUT);
                    } else {
                        ToastUtils.show(result.getMsg());
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network or parsing failures show the error text and leave the form filled
                    // in.
                    ToastUtils.show("数据上传失败：" + throwable.getMessage());
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //获取班级列表
    public void initBZR() {
        // Requests the classes for the current user and account as a GET with the same identifiers
        // sent on submit.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_CLASS_LIST);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("班主任班级:" + s);
                Result<List<StudentsAttendanceModel>> result = JSON.parseObject(s, new TypeReference<Result<List<StudentsAttendanceModel>>>() {
                });
                // On status 1 the response list is appended. If it is non-empty, the first class
                // is preselected and its total becomes the expected count. The present count is
                // left for the user to fill in.
                if (result.getStatus() == 1) {
                    classList.addAll(result.getData());
                    // An empty list leaves className and checkClassId null. The picker then shows
                    // the no-class message and submission refuses.
                    if (classList != null && classList.size() > 0) {
                        className = new String[classList.size()];
                        for (int i = 0; i < classList.size(); i++) {
                            className[i] = classList.get(i).class_name;
                        }
                        checkClassId = classList.get(0).class_id;
                        chcekName = classList.get(0).class_name;
                        tvClass.setText(classList.get(0).class_name);
                        studentCount = classList.get(0).total;
                        tv_yd.setText(String.valueOf(studentCount));
                    }
                } else {
                    // Any other status means no class is bound. Whichever alert button is pressed
                    // closes the screen.
                    new AlertView("提示", "暂未绑定任何班级！", "取消", null, null,
                            StudentsAttendanceSendActivity.this, AlertView.Style.Alert, (o, position) -> defaultFinish(SkipType.RIGHT_OUT)).show();
                }
            }

            // A failed load is not reported here, and the screen stays in the no-class state
            // described above.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
