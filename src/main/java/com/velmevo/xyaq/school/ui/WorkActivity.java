/*
 * Lists homework grouped by week in an expandable list and opens either a homework's details or
 * the assignment screen. initView routes both title buttons to onClick and sets the child and
 * group click listeners. initData posts the user id. Its success callback rebuilds mWeek and mData
 * in step, one label per list of WorkModels, and installs a new WorkExpandableAdapter. Child taps
 * store a read flag and start the detail screen with request code 1001. The right title button
 * starts the assignment screen with 1002, and onActivityResult uses those two codes to either
 * redraw or reload the list.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.WorkExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.WorkModels;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.ArrowAnimation;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 作业管理页面
 */
public class WorkActivity extends BaseActivity {

    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.listview_job)
    ExpandableListView listview_job;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * 表示多少个一级元素，这里表示有多少周
     */
    private List<String> mWeek = new ArrayList<String>();
    /**
     * 二级元素集合对象，表示该周内有哪些作业，每一周的作业单独一个mData<List<WorkModels>> ,所以mData一共有
     * mWeek.size()个List<WorkModels>
     */
    private List<List<WorkModels>> mData = new ArrayList<List<WorkModels>>();
    /**
     * Null until the first successful response builds it; each later success replaces it with a
     * new instance.
     */
    WorkExpandableAdapter adapter;
    public WorkActivity() {
        super(R.layout.activity_job_manager);
    }

    @Override
    public int getTitleName() {
        return R.string.title_work;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext, "WorkActivity");
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight(R.string.title_assign_homework);
        mTitleBarView.setTitleText(getTitleName());
        // Both title buttons go to this activity's onClick, which tells them apart by view id.
        mTitleBarView.setBtnLeftOnclickListener(this);
        mTitleBarView.setBtnRightOnclickListener(this);
        //设置空View及提示
        listview_job.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_job, 0);
        //单击事件
        listview_job.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Read state is kept per homework in the "isRead" preferences file under "hid"
                // plus the homework id, so id 42 becomes the key "hid42". The flag is written only
                // when it is not already true.
                SharedPreferences sp = getSharedPreferences("isRead", Context.MODE_PRIVATE);
                String hid = mData.get(groupPosition).get(childPosition).getHid();
                boolean isread = sp.getBoolean("hid" + hid, false);
                if (!isread) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putBoolean("hid" + hid, true);
                    // commit writes synchronously, so the flag is stored before the detail screen
                    // starts.
                    ed.commit();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) mData.get(groupPosition).get(childPosition));
                // Request code 1001 lets onActivityResult redraw the list when the detail screen
                // returns RESULT_OK.
                skip(WorkDetailActivity.class, 1001, bundle, SkipType.RIGHT_IN);
                // Returning true marks the child click as handled.
                return true;
            }


        });
        //设置点击监听
        listview_job.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // The group row's tag is cast to the adapter's ViewHolderGroup, and the arrow
                // image is found through its imageView.
                WorkExpandableAdapter.ViewHolderGroup holder = (WorkExpandableAdapter.ViewHolderGroup) v.getTag();

                ImageView imageView = holder.imageView.findViewById(R.id
                        .tv_item_img);

                imageView.clearAnimation();

                // The expanded state is read before the list toggles it, so an open group gets the
                // closing animation and a closed group gets the opening one.
                if (parent.isGroupExpanded(groupPosition)) {

                    //关闭动画
                    imageView.setAnimation(ArrowAnimation.reverseAnimation);

                } else {
                    //使用向下的动画
                    imageView.setAnimation(ArrowAnimation.animation);
                }
                //交给默认处理展开或收起
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // xUtils calls onFinished after success, error or cancellation, and onFinished hides the
        // loading view.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/homework/getHomeworkList";
        LogUtils.i("xyz--->作业url", url + "?uid=" + AppShareData.getUserId());
        RequestParams params = new RequestParams(url);
        // The user id travels in the POST body, not in the query string.
        params.addBodyParameter("uid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("xyz--->作业", response);
                // Both lists are cleared and the old adapter notified before parsing, so a reload
                // shows no leftover rows even if the status check or parsing fails.
                mWeek.clear();
                mData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ResponseVO res = HttpUtils.getRes(response);
                try {
                    if (res.getStatus().equals("1")) {
                        // The response's host field holds a JSON object whose "week" and
                        // "lastweek" entries contain the homework arrays.
                        JSONObject ar = new JSONObject(res.getHost());
                        List<WorkModels> model1 = JSON.parseArray(ar.optString("week"), WorkModels
                                .class);
                        List<WorkModels> model2 = JSON.parseArray(ar.optString("lastweek"), WorkModels
                                .class);
                        // Groups are appended in a fixed order, current week first and then last
                        // week, which keeps mWeek and mData index-aligned. A group is added only
                        // when its parse result is non-null.
                        if (model1 != null) {
                            mWeek.add("本周");
                            mData.add(model1);
                        }
                        if (model2 != null) {
                            mWeek.add("上周");
                            mData.add(model2);
                        }

                        if (mData != null) {
                            // Prepares the shared arrow animations that the group click listener
                            // applies.
                            ArrowAnimation.initAnimation();

                            // Each successful load builds a fresh adapter over the same two list
                            // objects.
                            adapter = new WorkExpandableAdapter(mContext, mWeek, mData);
                            listview_job.setAdapter(adapter);
                            //默认展开第一个
                            listview_job.expandGroup(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left://返回
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                // Request code 1002 makes onActivityResult reload the list when the assignment
                // screen returns RESULT_OK.
                skip(AssignHomeworkActivity.class, 1002, SkipType.RIGHT_IN);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //作业详情返回的
            case 1001:
                // Returning from the details screen only redraws the existing rows, without making
                // a new request.
                if (resultCode == Activity.RESULT_OK) {
                    adapter.notifyDataSetChanged();
                }
                break;
            //布置作业完成返回的
            case 1002:
                if(resultCode == Activity.RESULT_OK){
                    // A completed assignment triggers a full reload, which clears the lists and
                    // fetches both weeks again.
                    initData();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
