/*
 * Lets the user tick members in a grouped, expandable list and send them a notice. initData posts
 * the enterprise id to member_list and appends the parsed groups to data, which the adapter shows.
 * Tapping a child toggles its check flag and adds or removes its member id in mUserId. The title
 * bar's right button calls push, which joins the ids and posts them, with the account id and
 * nickname, to notice_push. Group clicks only swap the arrow rotation and return false, so the
 * list still expands or collapses.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.AlarmUserAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.UserAlarmModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectAlarmUserActivity extends BaseActivity {
    @Bind(R.id.orz_listview)
    ExpandableListView expListView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    /**
     * Turns a group's arrow from 0 to 90 degrees when the group is tapped open; reverseAnimation
     * turns it back.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * Replaced in initView by the int extra "data". The launching intent must carry extras,
     * because initView calls getExtras() on it without a null check.
     */
    private int IN = 100;
    public static int IN_ALARM = 100;

    /**
     * Ids of checked members, in the order they were ticked, kept in step with each child's check
     * flag by the checkPerson callback.
     */
    private List<String> mUserId = new ArrayList<String>();
    /**
     * The adapter is built on this same list, and initData appends to it and then notifies, so it
     * must not be swapped for a new instance.
     */
    List<UserAlarmModel> data ;
    AlarmUserAdapter adapter;
    String ids;

    public SelectAlarmUserActivity() {
        super(R.layout.activity_select_user);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        initAnimation();
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("选择成员");
        mTitleBarView.setBtnRight("确定");
        // The back button reports RESULT_CANCELED before closing.
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            setResult(RESULT_CANCELED);
            defaultFinish(SkipType.RIGHT_OUT);
        });
        IN = this.getIntent().getExtras().getInt("data");

        mTitleBarView.setBtnRightOnclickListener(v -> {
            push();
        });

        data = new ArrayList<UserAlarmModel>();
        adapter = new AlarmUserAdapter(mContext,data,true);
        expListView.setAdapter(adapter);
        // The row's tag holds its ViewHolderGroup. The animation is chosen from the state before
        // the tap, so a group that is expanded gets the closing rotation.
        expListView.setOnGroupClickListener((expandableListView, view, i, l) -> {
            AlarmUserAdapter.ViewHolderGroup holder = (AlarmUserAdapter.ViewHolderGroup) view.getTag();
            ImageView imageView = holder.imageView.findViewById(R.id.tv_item_img);
            imageView.clearAnimation();
            if (expandableListView.isGroupExpanded(i)) {
                imageView.setAnimation(reverseAnimation);
            } else {
                imageView.setAnimation(animation);
            }
            return false;
        });
        // Toggles the child at (groupIndex, childIndex). remove drops the first matching id, so
        // unticking undoes exactly one earlier add.
        adapter.setcheckPerson((groupIndex, childIndex) -> {
            UserAlarmModel.User model = data.get(groupIndex).getList().get(childIndex);
            if(model.isCheck()){
                data.get(groupIndex).getList().get(childIndex).setCheck(false);
                mUserId.remove(model.getMember_id());
            }else{
                data.get(groupIndex).getList().get(childIndex).setCheck(true);
                mUserId.add(model.getMember_id());
            }
            adapter.notifyDataSetChanged();
        });
    }
    private void initAnimation() {
        // The pivot is the centre of the view, and setFillAfter keeps the final angle after the
        // 100 ms turn.
        animation = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator()); // 不停顿
        animation.setDuration(100);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(90f, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(100);
        reverseAnimation.setFillAfter(true);
    }


    @Override
    public void initData() {
        // onFinished dismisses the dialog; xUtils calls it after success, error or cancel.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost()+"/api/videoPolice/member_list");
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println(s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" parses res.getHost() as a list of groups. The groups are
                // appended, not replaced, so loading again would list each group twice.
                if(TextUtil.isEmptyText(res.getStatus(),"").equals("1")){
                    List<UserAlarmModel> temp = JSON.parseArray(res.getHost(), UserAlarmModel.class);
                    data.addAll(temp);
                    adapter.notifyDataSetChanged();
                }else{
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(getString(R.string.server_error)+throwable.getMessage());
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

    private void push(){
        // An empty selection stops here, before the loading dialog or any request.
        if(mUserId.size()==0){
            toast("请选择接警人员");
            return;
        }else{
            // Ids are joined in selection order with a trailing comma, so ids "7" and "12" give
            // "7,12,".
            ids = "";
            for (String s : mUserId) {
                ids = ids + s +",";
            }
        }
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost()+"/api/videoPolice/notice_push");
        params.addBodyParameter("member_ids",ids);
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        params.addBodyParameter("user_name",AppShareData.getNickName());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("通知接警人员："+s);
                ResponseVO res = HttpUtils.getRes(s);
                // On status "1" the screen closes without setting a result; any other status
                // leaves it open.
                if(res.getStatus().equals("1")){
                    toast("通知发送成功");
                    defaultFinish(SkipType.RIGHT_OUT);
                }else{
                    toast("通知发送失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast(getString(R.string.server_error)+throwable.getMessage());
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

    @Override
    public void onClick(View view) {

    }


}
