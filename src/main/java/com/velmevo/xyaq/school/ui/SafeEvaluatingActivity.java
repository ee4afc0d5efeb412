/*
 * Shows a safety evaluation summary and routes taps to exam and class screens. initView reads the
 * enterprise id, host and user id from AppShareData and sets up the title bar and six click
 * targets. It then posts to the quality test endpoint and, when the status is "1", fills the right
 * and wrong counts and the progress ring. onClick maps the tiles to ExaminationActivity,
 * ExaminationsActivity or SafetyClassActivity, or calls checkDate. checkDate asks the server
 * whether the contest may still be entered before it opens the exam or shows a notice.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.RoundProgressView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafeEvaluatingActivity extends BaseActivity {

	@Bind(R.id.title_bar) TitleBarView titleBarView;
	@Bind(R.id.safe_ll1) LinearLayout safe_ll1;
	@Bind(R.id.safe_ll2) LinearLayout safe_ll2;
	@Bind(R.id.safe_ll3) LinearLayout safe_ll3;
	@Bind(R.id.safe_ll4) LinearLayout safe_ll4;
	@Bind(R.id.safe_rl1) RelativeLayout safe_rl1;
	@Bind(R.id.safe_rl2) RelativeLayout safe_rl2;
    @Bind(R.id.myround) RoundProgressView myround;
	@Bind(R.id.safe_right) TextView safe_right;
	@Bind(R.id.safe_error) TextView safe_error;

    /**
     * Used only by the summary request in initView; checkDate uses the xUtils client instead.
     */
    private FinalHttp fh = new FinalHttp();
    /**
     * Filled at the start of initView before the request that needs them: acountid is sent as
     * account_id, pid as student_id, and host is the URL prefix.
     */
    private String acountid,pid,host;


    public SafeEvaluatingActivity() {
        super(R.layout.activity_safeevaluating);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int getTitleName() {
        return R.string.title_safety_eva;
    }
    @Override
    public void initView() {
        acountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
		titleBarView.setBtnLeft(R.mipmap.ic_back_write, TitleBarView.Orientation.LEFT);
		titleBarView.setBackgroundColor2(ContextCompat.getColor(this, R.color.common_bg));
        titleBarView.setTitleText(getTitleName());
		// Every tile routes to this activity's onClick, which switches on the view id.
		safe_ll1.setOnClickListener(this);
		safe_ll2.setOnClickListener(this);
		safe_ll3.setOnClickListener(this);
		safe_ll4.setOnClickListener(this);
		safe_rl1.setOnClickListener(this);
		safe_rl2.setOnClickListener(this);
        AjaxParams ap = new AjaxParams();
        ap.put("account_id",acountid);
        ap.put("student_id",pid);
        // The request is sent each time initView runs, and the URL is the stored host joined
        // directly with the path.
        fh.post(host + "/index.php/Api/qualitytest/index", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i(TAG,s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" updates the views; any other status leaves the counts and the
                // ring as they were. The counts arrive as a JSON string inside the host field of
                // ResponseVO, which is why there is a second parse.
                if(res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        // optInt yields 0 for a missing or non-numeric key, so a partial reply
                        // shows zeros instead of failing. For example,
                        // {"rightnum":8,"errornum":2,"percent":80} shows 8, 2 and a ring at 80.
                        int rightnum = json.optInt("rightnum");
                        int errornum = json.optInt("errornum");
                        int percent = json.optInt("percent");
                        safe_right.setText(rightnum+"");
                        safe_error.setText(errornum+"");
                        myround.setProgress(percent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("",strMsg);
            }
        });
	}

    @Override
    public void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike safe_rl1, this tile opens ExaminationActivity directly, without asking the
            // server first.
            case R.id.safe_ll1:
                Bundle bd = new Bundle();
                bd.putInt("type",0);
                // This tile opens the exam over all papers (type 0).
                skip(ExaminationActivity.class, bd, SkipType.RIGHT_IN);
                break;
            // These three tiles open the same exam list screen and pass no extras.
            case R.id.safe_ll2:
            case R.id.safe_ll3:
            case R.id.safe_rl2:
                skip(ExaminationsActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_ll4:
                skip(SafetyClassActivity.class, SkipType.RIGHT_IN);
                break;
            // Entry to the contest goes through the server check in checkDate.
            case R.id.safe_rl1:
                checkDate();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the account and student ids to the isSubmit endpoint. Status 1 opens
     * ExaminationActivity with isSubmit=1 in the bundle; any other status shows a one-button
     * notice saying the contest was already taken this month. The ids are read from AppShareData
     * again here, and this path carries no index.php prefix.
     */
    public void checkDate(){
        RequestParams params = new RequestParams(AppShareData.getHost()+"/Api/Exercises/isSubmit");
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        params.addBodyParameter("student_id",AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("是否可以继续考试："+s);
                Result result = JSON.parseObject(s,Result.class);
                // This status is compared as an int, while the summary response in initView
                // compares a string.
                if(result.getStatus()==1){
                    Bundle bd = new Bundle();
                    bd.putInt("isSubmit",1);
                    skip(ExaminationActivity.class,bd, SkipType.RIGHT_IN);
                }else{
                    // The notice is built inside runOnUiThread so that it is created on the main
                    // thread. Its item listener body is empty.
                    runOnUiThread(()-> {
                        AlertView alertView = new AlertView("提示", "您本月已经参与过知识竞赛了，请勿重复参与！", "确定", null, null, SafeEvaluatingActivity.this, AlertView.Style.Alert, (o, position1) -> {

                        });
                        alertView.show();

                    });
                }
            }

            // Errors, cancellation and completion are all ignored, so a failed check gives the tap
            // no visible result.
            @Override
            public void onError(Throwable throwable, boolean b) {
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
