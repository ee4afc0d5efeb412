/*
 * Shows a student's school entry and exit records for one card. initView reads the card id from
 * the intent, writes today's day of month into the header and animates the group arrows of the
 * expandable list. initData posts the card id, shows today's in and out times or their placeholder
 * views, and builds two parallel lists, month labels and per-month day records, that feed the
 * expandable adapter. Tapping a day opens the detail screen for that card with the day's
 * timestamp.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GateExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.GateModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.ArrowAnimation;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 出入校
 */
public class GateActivity extends BaseActivity {

    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.gate_day)
    TextView gate_day;
    @Bind(R.id.gate_intime)
    TextView gate_intime;
    @Bind(R.id.gate_notime1)
    TextView gate_notime1;
    @Bind(R.id.gate_outtime)
    TextView gate_outtime;
    @Bind(R.id.gate_notime2)
    TextView gate_notime2;
    @Bind(R.id.gate_exls)
    ExpandableListView gate_exls;

    /**
     * Day records per month; index i matches the month label at index i of groupls, and the child
     * click listener looks records up by these positions.
     */
    private List<List<GateModel>> ls = new ArrayList<>();
    private List<String> groupls = new ArrayList<>();
    private String cardId;
    /**
     * Today's raw entry and exit times from the response; an empty string means no record and
     * switches in the placeholder view.
     */
    public String todayin;
    public String todayout;

    public GateActivity() {
        super(R.layout.activity_gate);
    }

    @Override
    public int getTitleName() {
        return R.string.title_gate;
    }

    @Override
    public void initView() {
        // The card id must be in the launching intent's extras; it is the only parameter of the
        // list request and is passed on to the detail screen.
        cardId = (String) getIntent().getExtras().get("cardId");
        // Called before the group listener below reads ArrowAnimation.animation and
        // reverseAnimation.
        ArrowAnimation.initAnimation();
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        Calendar now = Calendar.getInstance();
        // Only the day of month is shown, e.g. the 5th appears as 5日.
        gate_day.setText(now.get(Calendar.DATE) + "日");
        gate_exls.setOnGroupClickListener((expandableListView, view, groupPosition, id) -> {
            // The clicked row's tag holds the adapter's group holder, from which the arrow image
            // is found.
            GateExpandableAdapter.ViewHolderGroup holderGroup = (GateExpandableAdapter.ViewHolderGroup) view.getTag();
            ImageView imageView = holderGroup.imageView.findViewById(R.id.tv_item_img);
            imageView.clearAnimation();
            // The listener runs before the list toggles the group, so an expanded group gets the
            // reverse animation because it is about to collapse.
            if (expandableListView.isGroupExpanded(groupPosition)) {
                imageView.setAnimation(ArrowAnimation.reverseAnimation);
            } else {
                imageView.setAnimation(ArrowAnimation.animation);
            }
            // Returning false lets the list perform its normal expand or collapse.
            return false;
        });


    }

    @Override
    public void initData() {
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/Hkschool/getStudentRecordList";
        RequestParams rp = new RequestParams(url);
        rp.addBodyParameter("cardId", cardId);
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("出入校", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Any status other than 1 leaves the screen as laid out, apart from onFinished
                    // hiding the loading view.
                    if (json.optInt("status") == 1) {
                        JSONObject data = json.optJSONObject("data");
                        JSONObject today = data.optJSONObject("today");
                        todayin = today.optString("is_in");
                        todayout = today.optString("is_out");
                        if (todayin.equals("")) {
                            gate_intime.setVisibility(View.GONE);
                            gate_notime1.setVisibility(View.VISIBLE);
                        } else {
                            gate_intime.setVisibility(View.VISIBLE);
                            gate_notime1.setVisibility(View.GONE);
                            gate_intime.setText(todayin);
                        }
                        if (todayout.equals("")) {
                            gate_outtime.setVisibility(View.GONE);
                            gate_notime2.setVisibility(View.VISIBLE);
                        } else {
                            gate_outtime.setVisibility(View.VISIBLE);
                            gate_notime2.setVisibility(View.GONE);
                            gate_outtime.setText(todayout);
                        }
                        JSONArray jarry = data.optJSONArray("list");
                        // With a missing or empty list, no adapter is set and the attached empty
                        // view is shown instead.
                        gate_exls.setEmptyView(emptyView);
                        if (jarry != null && jarry.length() != 0) {
                            for (int i = 0; i < jarry.length(); i++) {
                                // Each list entry adds one month label and one record list
                                // together, keeping the two lists aligned; a month with no day
                                // data still gets an empty record list.
                                groupls.add(jarry.optJSONObject(i).optString("month"));
                                List<GateModel> gate = new ArrayList<>();
                                JSONArray mydata = jarry.optJSONObject(i).optJSONArray("data");
                                if (mydata != null && mydata.length() != 0) {
                                    for (int j = 0; j < mydata.length(); j++) {
                                        JSONObject datajson = mydata.optJSONObject(j);
                                        GateModel gv = new GateModel();
                                        gv.setIntime(datajson.optString("is_in"));
                                        gv.setOuttime(datajson.optString("is_out"));
                                        gv.setDay(datajson.optString("day"));
                                        gv.setDay_show(datajson.optString("day_show"));
                                        gate.add(gv);
                                    }
                                }
                                ls.add(gate);
                            }
                            gate_exls.setAdapter(new GateExpandableAdapter(mContext, ls, groupls));
                            // Opens the first month returned, without animation.
                            gate_exls.expandGroup(0, false);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("出入校", String.valueOf(throwable));
                gate_exls.setEmptyView(emptyView);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancellation, so the loading view is
                // hidden in each case.
                loadingView.hideLoading();
            }
        });
        // Registered while the request is still pending; it reads ls by position, which matches
        // the rows because the adapter was given the same list.
        gate_exls.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // The day string is parsed with the ymd pattern from DateFormatEnum.
            long day = DateUtils.dateToStamp(ls.get(groupPosition).get(childPosition).getDay(), DateFormatEnum.ymd.getType());
            Bundle bundle = new Bundle();
            bundle.putString("cardId", cardId);
            // Keeps only the first ten characters of the stamp, e.g. 1234567890123 becomes
            // 1234567890, which turns a 13-digit millisecond value into seconds.
            bundle.putString("timestamp", String.valueOf(day).substring(0, 10));
            skip(GateDetailActivity.class, bundle, SkipType.RIGHT_IN);
            return false;
        });
    }

    @Override
    public void onClick(View v) {

    }

}
