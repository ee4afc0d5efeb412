/*
 * Shows the signed-in user's monthly patrol statistics in an expandable list, under a header with
 * the user's avatar or name badge, nickname and post. initView fills the header from AppShareData
 * and preferences, sets the month label to the current month, wires the list and month picker
 * listeners, then calls initData. Each successful load rebuilds data as thirteen RecordModel
 * entries in a fixed order: four type-1 groups with child lists, then three count-only entries
 * each for types 2, 3 and 4. The group and child click listeners look entries up by position in
 * that list.
 */
package com.velmevo.xyaq.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.RecordAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.RecordModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.PatrolCardActivity;
import com.velmevo.xyaq.school.ui.PatrolRecordNewActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Describe: 我的统计
 */

public class RecordMeFragment extends BaseFragment {

    @Bind(R.id.expandableListView)
    ExpandableListView mListView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.tv_item_title)
    TextView tv_item_title;
    @Bind(R.id.tv_item_content)
    TextView tv_item_content;
    @Bind(R.id.civ_head)
    ImageView civ_head;
    @Bind(R.id.civ_heads)
    TextView civ_heads;
    /**
     * Replaced by a new adapter after each successful load, and set to null on a network error.
     */
    RecordAdapter adapter;
    /**
     * Rebuilt only by a successful response. Until the first one arrives it stays unset.
     */
    List<RecordModel> data;
    /**
     * Month label in year年month月 form. It is shown on tv_date, passed to PatrolCardActivity, and
     * converted by DateUtils.formatDates for the request.
     */
    String mDates;
    TimeSelector timeSelector1;
    long startTime;
    /**
     * Incremented by each initData call. If the user picks two months quickly, request 1's late
     * reply carries seq 1 against requestSeq 2 and is ignored.
     */
    int requestSeq;

    public RecordMeFragment() {
        super(R.layout.fragment_record_me);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    protected void initView(View v) {
        // When the adapter is null or empty, the list shows emptyView instead. After an error sets
        // the adapter to null, the default-data tip appears.
        mListView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        String avatar = TextUtil.isEmptyText(AppShareData.getAvatarUrl(), "");
        String name = TextUtil.isEmptyText(AppShareData.getNickName(), "暂无昵称");
        tv_item_title.setText(name);
        // The user's post is read from the "xg_post_new" preference, with "" as the stored
        // default.
        String job = PrefsHelper.getPrefsHelper().getPref("xg_post_new", "");

        tv_item_content.setText(TextUtil.isEmptyText(job, "暂无职位"));
        // The length of the avatar URL picks the header form: a URL loads into civ_head and hides
        // the text badge, and an empty one hides the image and shows the badge.
        if (avatar.length() > 0) {
            civ_heads.setVisibility(View.GONE);
            ImageUtils.display(civ_head, avatar, true);
        } else {
            civ_head.setVisibility(View.GONE);
            civ_heads.setVisibility(View.VISIBLE);
            // The badge shows at most the last two characters of the name; a three-character name
            // shows its final two. When there is no nickname, this uses the tail of the "暂无昵称"
            // placeholder.
            if (name.length() > 2) {
                civ_heads.setText(name.substring(name.length() - 2));
            } else {
                civ_heads.setText(name);
            }
        }
        // Only the 已补卡 group opens a screen. It returns true, which consumes the click so the
        // group does not expand. Every other title returns false and expands as usual. The current
        // month and the user's id go along with isLead "0".
        mListView.setOnGroupClickListener((expandableListView, view, i, l) -> {
            boolean isShow = false;
            if (data.get(i).getTitle().equals("已补卡")) {
                Bundle b = new Bundle();
                b.putString("isLead", "0");
                b.putString("date", mDates);
                b.putString("uid", AppShareData.getUserId());
                skip(PatrolCardActivity.class, b, SkipType.RIGHT_IN);
                isShow = true;

            }
            return isShow;
        });
        // Collapses every group except the one just opened, so at most one group is expanded at a
        // time.
        mListView.setOnGroupExpandListener(groupPosition -> {
            for (int i = 0; i < data.size(); i++) {
                if (groupPosition != i) {
                    mListView.collapseGroup(i);
                }
            }
        });
        // The first load uses the current month, formatted with the yymm pattern so it matches the
        // label that the picker writes.
        mDates = DateUtils.getToDate(DateFormatEnum.yymm.getType());
        tv_date.setText(mDates);
        // Passes the group position as cursor and the tapped child's day to
        // PatrolRecordNewActivity. Returning true marks the child click as handled.
        mListView.setOnChildClickListener((expandableListView, view, i, childPosition, l) -> {
            Bundle b = new Bundle();
            b.putInt("cursor", i);
            b.putString("date", data.get(i).getChildData().get(childPosition).getDay());
            b.putInt("flag", 1);
            b.putString("name", AppShareData.getNickName());
            skip(PatrolRecordNewActivity.class, b, SkipType.RIGHT_IN);


            return true;
        });
        timeSelector1 = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked time starts with a date split by '-'. Only the year and month are
                // kept and rebuilt into the label format before the list is reloaded.
                String dates = time.substring(0, 10);
                // This local String[] hides the data field. Inside this callback, data means the
                // split date parts, not the record list.
                String[] data = dates.split("-");
                mDates = data[0] + "年" + data[1] + "月";

                tv_date.setText(mDates);
                initData();
            }

        }, "2016-01-01 00:00", "2050-12-31 00:00");
        // Restricts the picker to year and month.
        timeSelector1.setMode(TimeSelector.MODE.YM);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeSelector1.show();

            }
        });
        initData();
    }


    /**
     * Posts the user id and the selected month. Only a response with status "1" replaces data and
     * the adapter; otherwise the previous list stays, and a network error clears it. Only the
     * latest request is applied. startTime feeds the duration log in
     * onFinished.
     */
    private void initData() {
        loadingView.showLoading();
        startTime = System.currentTimeMillis();
        // Captures this call's number so that its callbacks can tell whether a newer call has
        // started since.
        final int seq = ++requestSeq;
        String url = AppShareData.getHost() + "/api/patrol/personStat";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", AppShareData.getUserId());//用户id
        // Converts the display label back to the date form the request expects.
        params.addBodyParameter("date", DateUtils.formatDates(mDates));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Drops the reply from any request that a later initData call has superseded.
                if (seq != requestSeq) return;
                LogUtils.i("统计ME", result);
                ResponseVO res = HttpUtils.getRes(result);
                try {
                    if (res.getStatus().equals("1")) {
                        // The statistics payload is parsed from the string that res.getHost()
                        // returns.
                        JSONObject json = new JSONObject(res.getHost());
                        // A new list is created only on status "1". Any other status leaves the
                        // previous data and adapter on screen.
                        data = new ArrayList<>();
                        RecordModel m2 = new RecordModel();
                        m2.setType(1);
                        m2.setTitle("待巡查");
                        m2.setCountGroup(json.optString("undoNum"));
                        List<RecordModel.ChildData> childDatas2 = new ArrayList<>();
                        List<RecordModel.ChildData> temp = JSON.parseArray(json.optString("undoList"), RecordModel.ChildData.class);
                        // Keeps only pending items whose day equals today's date in ymd form. The
                        // group count still comes straight from undoNum, so it can differ from the
                        // number of items listed.
                        for (int i = 0; i < temp.size(); i++) {
                            if (temp.get(i).getDay().equals(DateUtils.getToDate(DateFormatEnum.ymd.getType())))
                                childDatas2.add(temp.get(i));
                        }
                        // Each child list is shown in the reverse of the order the server sent.
                        Collections.reverse(childDatas2);
                        m2.setChildData(childDatas2);
                        data.add(m2);
                        RecordModel m1 = new RecordModel();
                        m1.setType(1);
                        m1.setTitle("已巡查");
                        m1.setCountGroup(json.optString("doNum"));
                        List<RecordModel.ChildData> childDatas = new ArrayList<>();
                        // The parsed list replaces the empty one created on the line above.
                        childDatas = JSON.parseArray(json.optString("doList"), RecordModel.ChildData.class);
                        Collections.reverse(childDatas);
                        m1.setChildData(childDatas);
                        data.add(m1);
                        RecordModel m3 = new RecordModel();
                        m3.setType(1);
                        m3.setTitle("未巡查");
                        m3.setCountGroup(json.optString("expireNum"));
                        List<RecordModel.ChildData> childDatas3 = new ArrayList<>();
                        childDatas3 = JSON.parseArray(json.optString("expireList"), RecordModel.ChildData.class);
                        Collections.reverse(childDatas3);
                        m3.setChildData(childDatas3);
                        data.add(m3);
                        RecordModel m4 = new RecordModel();
                        m4.setType(1);
                        m4.setTitle("已补卡");
                        m4.setCountGroup(json.optString("resubmitNum"));
                        List<RecordModel.ChildData> childDatas4 = new ArrayList<>();
                        childDatas4 = JSON.parseArray(json.optString("resubmitList"), RecordModel.ChildData.class);
                        Collections.reverse(childDatas4);
                        m4.setChildData(childDatas4);
                        data.add(m4);
                        // m4 is reused as a scratch name, and each entry added is a new
                        // RecordModel. These count-only entries carry no child list: type 2 takes
                        // the day* counts, type 3 the week* counts and type 4 the month* counts.
                        m4 = new RecordModel();
                        m4.setType(2);
                        m4.setTitle("已巡查");
                        m4.setCountGroup(json.optString("dayDoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(2);
                        m4.setTitle("待巡查");
                        m4.setCountGroup(json.optString("dayUndoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(2);
                        m4.setTitle("日补卡");
                        m4.setCountGroup(json.optString("dayResubmitNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(3);
                        m4.setTitle("已巡查");
                        m4.setCountGroup(json.optString("weekDoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(3);
                        m4.setTitle("待巡查");
                        m4.setCountGroup(json.optString("weekUndoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(3);
                        m4.setTitle("周补卡");
                        m4.setCountGroup(json.optString("weekResubmitNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(4);
                        m4.setTitle("已巡查");
                        m4.setCountGroup(json.optString("monthDoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(4);
                        m4.setTitle("待巡查");
                        m4.setCountGroup(json.optString("monthUndoNum"));
                        data.add(m4);
                        m4 = new RecordModel();
                        m4.setType(4);
                        m4.setTitle("月补卡");
                        m4.setCountGroup(json.optString("monthResubmitNum"));
                        data.add(m4);
                        // A fresh adapter is built each time. Setting it resets which groups are
                        // expanded.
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
                // Clearing the adapter empties the list, so the empty view shows along with the
                // failure toast.
                adapter = null;
                mListView.setAdapter(adapter);
                toast("加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {


            }

            @Override
            public void onFinished() {
                // This is not filtered by seq. Any request that finishes hides the loading view,
                // and the time logged uses the startTime of the most recent call.
                loadingView.hideLoading();
                long endTime = System.currentTimeMillis();
                LogUtils.i("程序运行时间3", (endTime - startTime) + "ms");
            }
        });
    }

    @Override
    public void getData() {

    }

    /**
     * Clicks in this fragment go through the listeners set in initView, so this override does
     * nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
