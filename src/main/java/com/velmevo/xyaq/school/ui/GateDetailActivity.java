/*
 * Shows one student's gate records for one day, split into morning and afternoon groups of an
 * expandable list. initView reads the "cardId" and "timestamp" extras and sets up the list.
 * initData posts them as cardId and getday, turns the reply's morning and afternoon arrays into
 * GateDetailVO rows and hands both lists to GateDetailExpandableAdapter. Tapping a group header
 * starts its arrow animation, while the list itself expands or collapses the group.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GateDetailExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.GateDetailVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.ArrowAnimation;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GateDetailActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.gatedetail_exls)
    ExpandableListView gatedetail_exls;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    String mDate;
    String mCardId;
    /**
     * Rows per group, aligned by index with groupls: ls.get(k) holds the records for the label
     * groupls.get(k).
     */
    private List<List<GateDetailVO>> ls = new ArrayList<List<GateDetailVO>>();
    private List<String> groupls = new ArrayList<String>();

    public GateDetailActivity() {
        super(R.layout.activity_gate_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_detail;
    }

    @Override
    public void initView() {
        // getExtras returns null when the intent carries no extras, so the caller must pass a
        // Bundle; "timestamp" is forwarded unchanged as getday.
        Bundle bundle = getIntent().getExtras();
        mDate = bundle.getString("timestamp");
        mCardId = bundle.getString("cardId");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        gatedetail_exls.setEmptyView(emptyView);
        emptyView.setEmptyTip(getResources().getString(R.string.tv_default_gate), 0);
        gatedetail_exls.setOnGroupClickListener((expandableListView, view, i, l) -> {
            // The group view's tag must be a ViewHolderGroup, or this cast fails.
            GateDetailExpandableAdapter.ViewHolderGroup holder = (GateDetailExpandableAdapter.ViewHolderGroup) view
                    .getTag();
            ImageView imageView = (ImageView) holder.imageView
                    .findViewById(R.id.tv_item_img);
            imageView.clearAnimation();
            // isGroupExpanded still reports the state from before the click, so a group that is
            // expanded, and is about to collapse, gets the reverse arrow animation.
            if (expandableListView.isGroupExpanded(i)) {
                imageView.setAnimation(ArrowAnimation.reverseAnimation);
            } else {
                imageView.setAnimation(ArrowAnimation.animation);

            }
            // Returning false leaves the click unhandled, so the list still expands or collapses
            // the group itself.
            return false;
        });

    }

    @Override
    public void initData() {
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/Hkschool/getSchoolRecordOne";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("cardId", mCardId);
        params.addBodyParameter("getday", mDate);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.i("出入校详情", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only status 1 fills the list; any other status leaves the empty tip showing.
                    if (json.optInt("status") == 1) {
                        JSONObject data = json.optJSONObject("data");
                        JSONArray morning = data.optJSONArray("morning");
                        JSONArray afternoon = data.optJSONArray("afternoon");
                        List<GateDetailVO> lsgt = new ArrayList<GateDetailVO>();
                        if (morning != null && morning.length() != 0) {
                            for (int i = 0; i < morning.length(); i++) {
                                GateDetailVO gate = new GateDetailVO();
                                // optString gives "" for a missing time, and optInt gives 0 for a
                                // missing gate_status.
                                gate.setTime(morning.optJSONObject(i).optString("time"));
                                gate.setState(morning.optJSONObject(i).optInt("gate_status"));
                                lsgt.add(gate);
                            }
                        }
                        List<GateDetailVO> lsgt2 = new ArrayList<GateDetailVO>();
                        if (afternoon != null && afternoon.length() != 0) {
                            for (int i = 0; i < afternoon.length(); i++) {
                                GateDetailVO gate = new GateDetailVO();
                                gate.setTime(afternoon.optJSONObject(i).optString("time"));
                                gate.setState(afternoon.optJSONObject(i).optInt("gate_status"));
                                lsgt2.add(gate);
                            }
                        }

                        // A half-day with no records gets no group, and both lists grow together,
                        // so they stay aligned; with afternoon records only, group 0 is 下午 and
                        // holds lsgt2.
                        if (lsgt.size() > 0) {
                            groupls.add("上午");
                            ls.add(lsgt);
                        }
                        if (lsgt2.size() > 0) {
                            ls.add(lsgt2);
                            groupls.add("下午");
                        }
                        gatedetail_exls.setAdapter(new GateDetailExpandableAdapter(
                                mContext, ls, groupls));
                        // Opens whichever half-day group comes first.
                        gatedetail_exls.expandGroup(0);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the empty tip stays in place.
                    e.printStackTrace();
                }
            }

            // Request errors replace the empty tip with a load failure message; onFinished still hides the loading view.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("出入校详情", String.valueOf(throwable));
                // b is true when onSuccess itself threw (expandGroup(0) on a day without records);
                // that day keeps the no-records tip.
                if (!b) {
                    emptyView.setEmptyTip("加载失败，请稍后重试", 0);
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
