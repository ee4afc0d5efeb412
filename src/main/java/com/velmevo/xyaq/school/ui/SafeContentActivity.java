/*
 * Displays one activity passed in the intent extras under "data" and lets the current user join
 * it. initView must run before initData, because it loads the data that initData reads for the
 * text, the image and the join state. isJoin is worked out from the users and accept_name lists,
 * and it decides whether the submit button is enabled, shown as joined, or hidden. A successful
 * join request moves it to the joined state, and the right title button opens the participant list
 * for this activity's id.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafeListModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafeContentActivity extends BaseFragmentActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.btn_submit)
    Button btn_submit;

    SafeListModel data;

    int isJoin = 1;//1：可参与 2：已参与 3：不可参与

    public SafeContentActivity(){ super(R.layout.activity_safe_content);}

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_safe;
    }

    @Override
    public void initView() {
        // getExtras() must be non-null and must hold a SafeListModel under "data", or this line
        // throws.
        data = (SafeListModel) getIntent().getExtras().getSerializable("data");
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnRight("活动参与人");
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        mTitleBarView.setBtnRightOnclickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("id",data.getId());
            // Passes only the activity id to the participant screen, with request code 101.
            skip(SafePersonActivity.class,bundle,101);
        });

    }

    @Override
    public void initData() {
        tv_title.setText(data.getName());
        // created_at must have at least ten characters, because only its first ten are shown after
        // the label.
        tv_date.setText("发布日期："+data.getCreated_at().substring(0,10));
        tv_content.setText(""+data.getContent());
        tv_user.setText("发布人："+data.getCreate_username());
        ImageUtils.display(image,data.getAcc_path(),0);

        // users must be a non-null comma-separated string. A null accept_name means no participants yet.
        String[] user = data.getAccept_name() == null ? new String[0] : data.getAccept_name().split(",");
        // Example: users "5,7" with current user id "7", and accept_name "x,y" with username "y",
        // gives isJoin 2. With username "z" it stays 1, and with user id "9" it is 3.
        String[] userid = data.getUsers().split(",");

        // Not among users: 3. Among users: 2 when the user's name is in accept_name, else 1.
        isJoin = 3;
        for (int i=0;i<userid.length;i++){
            if(userid[i].equals(AppShareData.getUserId())){
                isJoin = 1;
                for (int k=0;k<user.length;k++){
                    if(user[k].equals(AppShareData.getUsername())){
                        isJoin = 2;
                        break;
                    }
                }
                break;
            }
        }
        // State 1 leaves the button enabled and with its layout text.
        if(isJoin==2){
            btn_submit.setEnabled(false);
            btn_submit.setText("已参与活动");
        }else if(isJoin == 3){
            btn_submit.setVisibility(View.GONE);
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join URL is built from the host and a fixed path, not from a Constants entry
                // as in the list request.
                String url = AppShareData.getHost()+"/Api/safeactivity/join";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("id",data.getId());
                params.addBodyParameter("user_id", AppShareData.getUserId());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.i("参与活动",s);
                        ResponseVO res = HttpUtils.getRes(s);
                        // Only status "1" switches the button to the joined state; the server
                        // message is toasted on every successful reply.
                        if(res.getStatus().equals("1")) {
                            isJoin = 2;
                            btn_submit.setEnabled(false);
                            btn_submit.setText("已参与活动");
                        }
                        toast(res.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        LogUtils.i("Info[]=",throwable.toString());
                        // Network errors leave isJoin and the button unchanged, so the user can
                        // tap again.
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
        });
    }


}
