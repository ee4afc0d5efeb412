/*
 * Shows a clock-in correction form prefilled from the launching intent and posts it to the
 * resubmit endpoint. initView reads the shift, approver and record id from the extras, fills the
 * labels, and wires the title bar, time picker and submit button. onClick checks the time and
 * reason before post sends them. A successful post opens CardRecordActivity and finishes this
 * screen with RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AttendanceCardActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.civ_heads)
    TextView civ_heads;
    @Bind(R.id.tv_3)
    EditText tv_3;
    @Bind(R.id.tv_5)
    EditText tv_5;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    @Override
    public int getTitleName() {
        return R.string.title_attendance_card;
    }

    /**
     * Prefill for tv_3, built as "date time" from the extras. It stays empty if the extras cannot
     * be read.
     */
    String mDate = "";
    String type;

    public AttendanceCardActivity() {
        super(R.layout.activity_attendance_card);
    }

    String time_id;

    private String approver_id = "";
    private String name = "";

    @Override
    public void initView() {
        // Every bundle read sits inside the try. A missing bundle leaves tv_content on the
        // placeholder and leaves the other fields at their defaults, including id at "-1".
        Bundle bundle = getIntent().getExtras();
        try {
            String date = bundle.getString("date");
            String time = bundle.getString("time");
            String timeType = bundle.getString("timeType");
            type = bundle.getString("type");
            time_id = bundle.getString("time_id");
            approver_id = bundle.getString("approver_id");
            name = bundle.getString("approver_name", "");
            tv_content.setText("补卡班次:" + date + "，" + DateUtils.getDayWeeks(date) + "，" + timeType + time);
            mDate = date + " " + time;
            id = bundle.getString("id");
            LogUtils.i("id=", id);
        } catch (Exception e) {
            e.printStackTrace();
            tv_content.setText("补卡班次：无");
        }

        tv_3.setText(mDate);
        tv_name.setText(name);
        civ_heads.setText(approver_id);
        // The badge shows at most the last two characters of the name: "abcd" shows "cd", while
        // "ab" or "a" is shown whole.
        if (name.length() > 2) {
            civ_heads.setText(name.substring(name.length() - 2));
        } else {
            civ_heads.setText(name);
        }
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnRight(Integer.valueOf(R.string.title_card_record));
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        mTitleBarView.setBtnRightOnclickListener(view -> {
            skip(CardRecordActivity.class, SkipType.RIGHT_IN);
        });
        btn_submit.setOnClickListener(this);
        // The picker returns "yyyy-MM-dd HH:mm". Its first ten characters, with the dashes
        // removed, become a yyyyMMdd integer that orders like the calendar. A day after today is
        // rejected and tv_3 keeps its previous text. Later times on the current day pass, because
        // only the date part is compared.
        timeSelector1 = new TimeSelector(mContext, time -> {
            mDate = time;
            int mdates = Integer.valueOf(mDate.substring(0, 10).replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if (mdates > ndate) {
                toast("选择日期不能大于当前日期");
            } else {
                tv_3.setText(time);
                tv_3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");

        timeSelector1.setMode(TimeSelector.MODE.YMDHM);
        tv_3.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {

        // The date check does not trim, but the reason check does, so a reason made only of spaces
        // is refused.
        switch (view.getId()) {
            case R.id.btn_submit:
                if (tv_3.getText().toString().length() == 0) {
                    toast("补卡日期不能为空！");
                } else if (tv_5.getText().toString().trim().length() == 0) {
                    toast("补卡原因不能为空！");
                } else {

                    post();
                }
                break;
            case R.id.tv_3:
                timeSelector1.show();
                break;

        }
    }


    TimeSelector timeSelector1;
    private String id = "-1";

    public void post() {
        // A record id of "0", or the default "-1" when no id was passed, is sent as an empty
        // clock_id.
        if (id.equals("0") || id.equals("-1")) {
            id = "";
        }
        String url = AppShareData.getHost() + "/api/clockIn/resubmit";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("clock_id", id);
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("approver_id", approver_id);
        // The picker gives minutes only, so ":00" supplies the seconds: "HH:mm" becomes
        // "HH:mm:00".
        params.addBodyParameter("resub_time", tv_3.getText().toString() + ":00");
        params.addBodyParameter("remarks", tv_5.getText().toString());
        params.addBodyParameter("type", type);
        params.addBodyParameter("time_id", time_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("补卡申请", s);
                ResponseVO res = HttpUtils.getRes(s);
                // The server message is shown for every reply. Only status "1" goes on to open the
                // record list with tag 1, set RESULT_OK and close this screen.
                toast(res.getMsg());
                if (res.getStatus().equals("1")) {
                    Bundle b = new Bundle();
                    b.putInt("tag", 1);
                    skip(CardRecordActivity.class, b, SkipType.RIGHT_IN);
                    setResult(RESULT_OK);
                    defaultFinish(null);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
                // A network error only shows a toast; the form stays filled, so the user can
                // submit again.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


}
