/*
 * Shows one person's monthly patrol statistics as an expandable list. initView reads the extras,
 * fills the header, and wires up the month picker and the list listeners. initData posts uid and
 * the month to the server and rebuilds data. That list is shared by the adapter and every click
 * listener, which look groups up by position. Picking a month rewrites mDates and calls initData
 * again. Clicking the make-up group or a child opens another activity with that month or day.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.RecordAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.RecordModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人巡查统计：打开时带 uid、name、job、avatar、date（"yyyy年MM月"），
 * 与“我的”统计页同样按月请求 /api/patrol/personStat，分组展示；点某天看当天记录，点“已补卡”看补卡记录
 */
public class RecordStatisticalsActivity extends BaseActivity {

    TitleBarView titleBarView;
    ExpandableListView mListView;
    LoadingView loadingView;
    EmptyView emptyView;
    TextView tv_date;

    /**
     * mDates keeps the display form "yyyy年MM月". It is shown in tv_date and passed on to other
     * pages as is; only the request converts it, with DateUtils.formatDates.
     */
    private String uid, name, mDates;
    List<RecordModel> data = new ArrayList<>();
    TimeSelector timeSelector;

    public RecordStatisticalsActivity() {
        super(R.layout.activity_record_statisticals);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_statistical;
    }

    @Override
    public void initView() {
        titleBarView = findViewById(R.id.title_bar);
        mListView = findViewById(R.id.expandableListView);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        tv_date = findViewById(R.id.tv_date);
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        name = TextUtil.isEmptyText(bundle.getString("name"), "");
        String job = bundle.getString("job");
        String avatar = TextUtil.isEmptyText(bundle.getString("avatar"), "");
        mDates = bundle.getString("date");

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        ((TextView) findViewById(R.id.tv_item_title)).setText(name);
        ((TextView) findViewById(R.id.tv_item_content)).setText(TextUtil.isEmptyText(job, "暂无职位"));
        ImageView civ_head = findViewById(R.id.civ_head);
        TextView civ_heads = findViewById(R.id.civ_heads);
        // 没有头像时显示名字后两个字
        if (avatar.length() > 0) {
            civ_heads.setVisibility(View.GONE);
            ImageUtils.display(civ_head, avatar, true);
        } else {
            // The text view's background must be a GradientDrawable for the cast below; its fill
            // is set to the first entry of PrefsHelper.color.
            civ_head.setVisibility(View.GONE);
            civ_heads.setVisibility(View.VISIBLE);
            ((GradientDrawable) civ_heads.getBackground()).setColor(Color.parseColor(PrefsHelper.color[0]));
            // A four-character name shows its last two characters; a name of two characters or
            // fewer is shown whole.
            civ_heads.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
        }

        mListView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);
        tv_date.setText(mDates);
        tv_date.setOnClickListener(v -> timeSelector.show());
        timeSelector = new TimeSelector(this, time -> {
            // The picked time starts with "yyyy-MM-dd". Its first ten characters, split on '-',
            // give the year and month, which are rebuilt as "yyyy年MM月" before reloading; the day
            // and time are dropped.
            String[] str = time.substring(0, 10).split("-");
            mDates = str[0] + "年" + str[1] + "月";
            tv_date.setText(mDates);
            initData();
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector.setMode(TimeSelector.MODE.YM);

        // “已补卡”组不展开，打开此人当月的补卡记录
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Groups are matched by title, so this text must equal the title set in initData.
            // Returning true consumes the click, so this group never expands; instead the card
            // page opens with isLead "0", this month and uid.
            if (data.get(groupPosition).getTitle().equals("已补卡")) {
                Bundle b = new Bundle();
                b.putString("isLead", "0");
                b.putString("date", mDates);
                b.putString("uid", uid);
                skip(PatrolCardActivity.class, b, SkipType.RIGHT_IN);
                return true;
            }
            return false;
        });
        // Collapses every other group, so at most one is expanded at a time.
        mListView.setOnGroupExpandListener(groupPosition -> {
            for (int i = 0; i < data.size(); i++) {
                if (i != groupPosition) {
                    mListView.collapseGroup(i);
                }
            }
        });
        // Passes the clicked child's day as date, the group position as cursor, and flag 1 along
        // with the person's name.
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Bundle b = new Bundle();
            b.putInt("cursor", groupPosition);
            b.putString("date", data.get(groupPosition).getChildData().get(childPosition).getDay());
            b.putInt("flag", 1);
            b.putString("name", name);
            skip(PatrolRecordNewActivity.class, b, SkipType.RIGHT_IN);
            return true;
        });
    }

    @Override
    public void initData() {
        loadingView.showLoading();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/patrol/personStat");
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("date", DateUtils.formatDates(mDates));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("个人统计", result);
                ResponseVO res = HttpUtils.getRes(result);
                // A status other than "1" shows the server's message and leaves the old list in
                // place. xUtils still calls onFinished, so the loading view is hidden.
                if (!res.getStatus().equals("1")) {
                    toast(res.getMsg());
                    return;
                }
                try {
                    // The statistics object is parsed from the string returned by getHost().
                    JSONObject json = new JSONObject(res.getHost());
                    // 前四组可展开（按天明细倒序），后面是日、周、月任务的次数
                    data = new ArrayList<>();
                    // A new list is assigned rather than clearing the old one. The listeners read
                    // the field, so they see the new groups once the adapter is replaced. These
                    // first four groups have type 1 and child lists.
                    data.add(group(json, 1, "待巡查", "undoNum", "undoList"));
                    data.add(group(json, 1, "已巡查", "doNum", "doList"));
                    data.add(group(json, 1, "未巡查", "expireNum", "expireList"));
                    data.add(group(json, 1, "已补卡", "resubmitNum", "resubmitList"));
                    String[] titles = {"已巡查", "待巡查", "补卡"};
                    String[] keys = {"DoNum", "UndoNum", "ResubmitNum"};
                    String[] periods = {"day", "week", "month"};
                    String[] names = {"日", "周", "月"};
                    // Adds nine count-only groups, in the order day, week, month, each with done,
                    // pending and make-up counts. Type is 2, 3 or 4 by period, and each key joins
                    // the period with a suffix, e.g. "weekUndoNum". Only the make-up titles get
                    // the period prefix, giving "日补卡", "周补卡" and "月补卡"; the list ends with 13
                    // groups.
                    for (int p = 0; p < periods.length; p++) {
                        for (int k = 0; k < keys.length; k++) {
                            String title = k == 2 ? names[p] + titles[k] : titles[k];
                            data.add(group(json, p + 2, title, periods[p] + keys[k], null));
                        }
                    }
                    // A new adapter is built over the new list on each successful load.
                    mListView.setAdapter(new RecordAdapter(RecordStatisticalsActivity.this, data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("个人统计", ex.toString());
                // Any failure, not only a timeout, shows the time-out message.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Builds one group. The count is read with optString, which gives "" for a missing key. A
     * child list is parsed only when listKey is given: a missing key defaults to "[]", and a null
     * parse result becomes an empty list. The list is then reversed so the server's last item
     * comes first.
     */
    private RecordModel group(JSONObject json, int type, String title, String countKey, String listKey) {
        RecordModel m = new RecordModel();
        m.setType(type);
        m.setTitle(title);
        m.setCountGroup(json.optString(countKey));
        if (listKey != null) {
            List<RecordModel.ChildData> list = JSON.parseArray(json.optString(listKey, "[]"), RecordModel.ChildData.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            Collections.reverse(list);
            m.setChildData(list);
        }
        return m;
    }

    @Override
    public void onClick(View v) {
    }
}
