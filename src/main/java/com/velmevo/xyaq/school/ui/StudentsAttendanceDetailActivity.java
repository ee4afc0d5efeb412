/*
 * Shows one student attendance report fetched from the server by its id. The constructor hands the
 * layout to the base class. initView reads the id from the intent extras and sets up the title bar
 * with a back button. initData sends a GET request with that id and shows the loading dialog until
 * the request finishes, so it relies on initView having set id first. On status 1 the response
 * fills the text views and hides or shows two sections by flags in the data; any other status
 * shows the server's message as a toast.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentAttendanceDetail;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudentsAttendanceDetailActivity extends BaseActivity{
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    @Bind(R.id.layout_qq)
    LinearLayout layoutQq;

    @Bind(R.id.layout_has_sb)
    LinearLayout layoutHasSb;

    @Bind(R.id.tv_class)
    TextView tvClass;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_yd)
    TextView tvYd;

    @Bind(R.id.tv_sd)
    TextView tvSd;

    @Bind(R.id.tv_qq)
    TextView tvQq;

    @Bind(R.id.tv_qj)
    TextView tvQj;

    @Bind(R.id.tv_bj)
    TextView tvBj;

    @Bind(R.id.tv_bj_remark)
    TextView tvBjRemark;

    @Bind(R.id.tv_sb)
    TextView tvSb;

    @Bind(R.id.tv_lx)
    TextView tvLx;

    @Bind(R.id.tv_hj)
    TextView tvHj;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    @Bind(R.id.tv_kk)
    TextView tvKk;
    /**
     * Report id sent as the query parameter; it is "0" when the extras have no "id" key.
     */
    private String id;

    public StudentsAttendanceDetailActivity() {
        super(R.layout.activity_students_attendance_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_students_attendance;
    }

    @Override
    public void initView() {

        Bundle bundle=this.getIntent().getExtras();
        // Only whether the key is present is checked, so a missing key yields "0" rather than a
        // null id in the request.
        id = bundle.containsKey("id")? bundle.getString("id"):"0";
        titleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back,TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        // The back button closes the screen through defaultFinish with SkipType.RIGHT_OUT.
        titleBarView.setBtnLeftOnclickListener(v -> StudentsAttendanceDetailActivity.this.defaultFinish(SkipType.RIGHT_OUT));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The dialog is dismissed in onFinished, which xUtils calls after success, error or
        // cancel, so it closes whatever the outcome.
        loading.show();
        RequestParams requestParams=new RequestParams(AppShareData.getHost()+ Constants.URL_STUDENT_ATTENDANCE_DETAIL);
        requestParams.addQueryStringParameter("id",id);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("学生考勤详情",s);
                // The anonymous TypeReference subclass keeps the full generic type, so getData
                // returns a StudentAttendanceDetail instead of an untyped JSON object.
                Result<StudentAttendanceDetail> result= JSON.parseObject(s,new TypeReference<Result<StudentAttendanceDetail>>(){});
                if(result.getStatus()==1)
                {
                    StudentAttendanceDetail studentAttendanceDetail=result.getData();
                    // When leave is "1" the layoutQq section is hidden and its four text views are
                    // not set. Any other value shows the section and fills it in.
                    if(studentAttendanceDetail.leave.equals("1"))
                    {
                        layoutQq.setVisibility(View.GONE);
                    }
                    else
                    {
                        layoutQq.setVisibility(View.VISIBLE);
                        // Each count shows the isEmptyText result, with "0" as the fallback,
                        // followed by 人.
                        tvQj.setText(TextUtil.isEmptyText(studentAttendanceDetail.pleave,"0")+"人");
                        tvBj.setText(TextUtil.isEmptyText(studentAttendanceDetail.sleave,"0")+"人");
                        tvKk.setText(TextUtil.isEmptyText(studentAttendanceDetail.aleave,"0")+"人");
                        tvBjRemark.setText(TextUtil.isEmptyText(studentAttendanceDetail.sremark,"暂无备注"));
                    }
                    // The layoutHasSb section follows the same rule, driven by good instead of
                    // leave.
                    if(studentAttendanceDetail.good.equals("1"))
                    {
                        layoutHasSb.setVisibility(View.GONE);
                    }
                    else
                    {
                        layoutHasSb.setVisibility(View.VISIBLE);
                        tvSb.setText(TextUtil.isEmptyText(studentAttendanceDetail.snumber,"0")+"人");
                        tvLx.setText(TextUtil.isEmptyText(studentAttendanceDetail.knumber,"0")+"人");
                        tvHj.setText(TextUtil.isEmptyText(studentAttendanceDetail.lnumber,"0")+"人");
                        tvRemark.setText(TextUtil.isEmptyText(studentAttendanceDetail.remark,"暂无备注"));
                    }

                    // These six fields are filled whether or not the two sections above are shown.
                    tvClass.setText(TextUtil.isEmptyText(studentAttendanceDetail.class_name,"未知"));
                    tvName.setText("上报人："+TextUtil.isEmptyText(studentAttendanceDetail.submitter,"未知"));
                    tvTime.setText("上报时间："+TextUtil.isEmptyText(studentAttendanceDetail.subtime,"未知"));
                    tvYd.setText(TextUtil.isEmptyText(studentAttendanceDetail.sarrive,"0")+"人");
                    tvSd.setText(TextUtil.isEmptyText(studentAttendanceDetail.tarrive,"0")+"人");
                    tvQq.setText(TextUtil.isEmptyText(studentAttendanceDetail.duty,"0")+"人");

                }
                else
                {
                    // A status other than 1 leaves every view unchanged and shows only the
                    // server's message.
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(throwable);
            }

            // Cancellation takes no action here; onFinished still runs and dismisses the loading
            // dialog.
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }
}
