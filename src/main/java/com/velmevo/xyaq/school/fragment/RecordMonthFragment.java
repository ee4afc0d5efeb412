/*
 * Shows one month's patrol statistics. initView wires the list, count and date listeners and then
 * loads once. Picking a month with the selector rewrites mDate and loads again. Each load posts
 * the account and month to the monthStat endpoint, and a successful reply rebuilds the grouped
 * list, the participant list and the count. The click listeners read the shared fields data,
 * peopleModel and count that the last accepted reply left behind. requestSeq makes sure that only
 * the newest request's reply changes any of them.
 */
package com.velmevo.xyaq.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.RecordAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.PatrolPeopleModel;
import com.velmevo.xyaq.school.model.RecordModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.PatrolCardActivity;
import com.velmevo.xyaq.school.ui.PatrolRecordNewActivity;
import com.velmevo.xyaq.school.ui.SearchPeopleActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecordMonthFragment extends BaseFragment {

    @Bind(R.id.expandableListView)
    ExpandableListView mListView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_date)
    TextView tv_date;

    /**
     * Holds the month as shown on tv_date. Each request passes it through DateUtils.formatDates
     * before sending.
     */
    String mDate = null;
    /**
     * Stays 0 until a response succeeds and goes back to 0 when one fails, so tapping the count then
     * only toasts.
     */
    int count = 0;

    /**
     * Participants parsed from the reply's "people" array. They are handed whole to
     * SearchPeopleActivity when the count is tapped.
     */
    List<PatrolPeopleModel> peopleModel;

    public RecordMonthFragment() {
        super(R.layout.fragment_record_month);
    }

    @Override
    public void getData() {
        
    }

    @Override
    protected int getTitleName() {
        return 0;
    }


    @Override
    protected void initView(View view) {

        // The list hides itself and shows emptyView whenever its adapter is null or has no items,
        // including after a failed load.
        mListView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);

        mDate = DateUtils.getToDate(DateFormatEnum.yymm.getType());
        tv_date.setText(mDate);
        // keep only one group expanded at a time
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i <data.size() ; i++) {
                    if (groupPosition!=i){
                        mListView.collapseGroup(i);
                    }
                }
            }
        });

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the participant search only when the last accepted reply reported a
                // positive peopleNum; otherwise it only shows a toast.
                if (count>0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    bundle.putSerializable("data", (Serializable) peopleModel);

                    skip(SearchPeopleActivity.class, bundle, SkipType.RIGHT_IN);
                }else {
                    toast("无参与人");
                }

            }
        });

        // Returning true consumes the click, so the group does not expand or collapse. Returning
        // false leaves the default toggle in place.
        mListView.setOnGroupClickListener((expandableListView, view1, groupPosition, l) -> {
            boolean res = false;

            // Only the group titled "已补卡" has no child list built for it, so a click on it opens
            // PatrolCardActivity with the selected month instead.
            if (data.get(groupPosition).getTitle().equals("已补卡")){

                Bundle bundle = new Bundle();
                bundle.putString("isLead", AppShareData.getIdentity());
                bundle.putString("date", mDate);
                bundle.putString("uid", AppShareData.getUserId());
                skip(PatrolCardActivity.class, bundle, SkipType.RIGHT_IN);
                res = true;
            }

            return res;
        });

        mListView.setOnChildClickListener((expandableListView, view1, groupPosition, childPosition, l) -> {
            Bundle bundle = new Bundle();
            // Only the first two groups get child lists, so a click from them passes cursor 1 or
            // 2.
            bundle.putInt("cursor", groupPosition + 1);
            // Sends the day of the tapped child, not the selected month.
            bundle.putString("date", data.get(groupPosition).getChildData().get(childPosition).getDay());
            bundle.putInt("flag", 0);
            bundle.putString("name", AppShareData.getNickName());
            skip(PatrolRecordNewActivity.class, bundle, SkipType.RIGHT_IN);

            return true;
        });

        timeSelector1 = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the first ten characters of the picked time and splits them on '-'. From
                // "yyyy-MM-dd HH:mm" that gives year, month and day, and mDate becomes year + "年"
                // + month + "月".
                String[] str = time.substring(0, 10).split("-");
                mDate = str[0] + "年" + str[1] + "月";

                tv_date.setText(mDate);

                initData();
            }
        },"2016-01-01 00:00", "2050-12-31 00:00");
        // Limits the picker to year and month, since the day is discarded anyway.
        timeSelector1.setMode(TimeSelector.MODE.YM);
        tv_date.setOnClickListener(v -> timeSelector1.show());

        initData();
    }

    /**
     * Reset by every request and read in onFinished to log how long the call took.
     */
    long startTime;
    /**
     * Bumped once per request and captured as seq. A callback whose seq no longer matches belongs
     * to a superseded request and returns early. For example, if the month is picked twice
     * quickly, requests 1 and 2 are in flight, and a late reply to 1 is ignored because requestSeq
     * is already 2.
     */
    int requestSeq;

    private void initData() {
        // Shown here and hidden in onFinished, which the callback reaches whatever the outcome.
        loadingView.showLoading();
        final int seq = ++requestSeq;
        startTime = System.currentTimeMillis();

        String url = AppShareData.getHost() + "/api/patrol/monthStat";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("date", DateUtils.formatDates(mDate));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) return;
                LogUtils.i("统计Month",result);
                ResponseVO res = HttpUtils.getRes(result);
                JSONObject json;

                try {
                    // Only status "1" replaces the list and count. Any other status leaves the
                    // previous screen as it was, with no toast.
                    if (res.getStatus().equals("1")){
                        json = new JSONObject(res.getHost());
                        peopleModel = JSON.parseArray(json.optString("people"), PatrolPeopleModel.class);
                        // Reads 0 when the key is absent, which disables the participant tap.
                        count = json.optInt("peopleNum");
                        tv_count.setText("参与人数 " + count+" 人");

                        // Builds nine groups in a fixed order that the listeners depend on. Type 1
                        // holds done, not done and resubmitted. Types 2, 3 and 4 each hold a done
                        // and a not-done count taken from the day, week and month keys. Every
                        // count is stored as a string.
                        data = new ArrayList<>();

                        RecordModel m1 = new RecordModel();
                        m1.setType(1);
                        m1.setTitle("已巡查");
                        m1.setCountGroup(json.optString("doNum"));
                        List<RecordModel.ChildData> childDatas = JSON.parseArray(json.optString("doList"), RecordModel.ChildData.class);
                        // Each child list is shown in the reverse of the order the server sent it.
                        Collections.reverse(childDatas);
                        m1.setChildData(childDatas);
                        data.add(m1);

                        RecordModel m3 = new RecordModel();
                        m3.setType(1);
                        m3.setTitle("未巡查");
                        m3.setCountGroup(json.optString("expireNum"));
                        List<RecordModel.ChildData> childDatas3 = JSON.parseArray(json.optString("expireList"), RecordModel.ChildData.class);
                        Collections.reverse(childDatas3);
                        m3.setChildData(childDatas3);
                        data.add(m3);

                        RecordModel rm4 = new RecordModel();
                        rm4.setType(1);
                        rm4.setTitle("已补卡");
                        rm4.setCountGroup(json.optString("resubmitNum"));
                        data.add(rm4);

                        RecordModel m4 = new RecordModel();
                        m4.setType(2);
                        m4.setTitle("已巡查");
                        m4.setCountGroup(json.optString("dayDoNum"));
                        data.add(m4);

                        RecordModel m5 = new RecordModel();
                        m5.setType(2);
                        m5.setTitle("未巡查");
                        m5.setCountGroup(json.optString("dayExpireNum"));
                        data.add(m5);

                        RecordModel m6 = new RecordModel();
                        m6.setType(3);
                        m6.setTitle("已巡查");
                        m6.setCountGroup(json.optString("weekDoNum"));
                        data.add(m6);

                        RecordModel m7 = new RecordModel();
                        m7.setType(3);
                        m7.setTitle("未巡查");
                        m7.setCountGroup(json.optString("weekExpireNum"));
                        data.add(m7);

                        RecordModel m8 = new RecordModel();
                        m8.setType(4);
                        m8.setTitle("已巡查");
                        m8.setCountGroup(json.optString("monthDoNum"));
                        data.add(m8);

                        RecordModel m9 = new RecordModel();
                        m9.setType(4);
                        m9.setTitle("未巡查");
                        m9.setCountGroup(json.optString("monthExpireNum"));
                        data.add(m9);

                        // A fresh adapter is created for every accepted reply rather than
                        // refreshing the old one.
                        adapter = new RecordAdapter(getActivity(), data);
                        mListView.setAdapter(adapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (seq != requestSeq) return;
                // Dropping the adapter empties the list so the empty view appears. Count and its
                // label go back to 0 alongside it.
                adapter = null;
                mListView.setAdapter(adapter);
                count = 0;
                tv_count.setText("参与人数 " + count + " 人");
                toast("加载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Logs the time since the latest startTime, even when this callback belongs to an
                // older request.
                loadingView.hideLoading();
                long endTime2 = System.currentTimeMillis();
                LogUtils.i("程序运行时间2", endTime2-startTime+"ms");

            }
        });
    }

    /**
     * Replaced on every successful load and set to null on error.
     */
    RecordAdapter adapter;
    TimeSelector timeSelector1;

    /**
     * Groups of the last accepted reply. The expand, group-click and child-click listeners all
     * index into it by group position.
     */
    List<RecordModel> data;

    @Override
    public void onClick(View v) {

    }
}
