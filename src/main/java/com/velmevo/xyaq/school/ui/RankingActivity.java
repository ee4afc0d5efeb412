/*
 * Shows the current user's leaderboard. initData posts the user and enterprise ids to the ranking
 * endpoint, and a response with status "1" fills the header with the stored nickname and the
 * user's score, avatar and position. It then builds a list adapter over the returned entries. In
 * the header and in each row, a position of 3 or less shows a medal image and a higher one shows
 * the number as text. The loading view covers the request, the empty view stands in for the list
 * until rows arrive, and the back and detail icons share one click handler.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.RankingModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 排行榜
 *
 */

public class RankingActivity extends BaseActivity {
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.tv_user_name)
    TextView tvName;
    @Bind(R.id.tv_item_score)
    TextView tvScore;
    @Bind(R.id.civ_head)
    ImageView ivHead;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.iv_level)
    ImageView ivLevel;
    /**
     * Recreated on every successful load and then set on listView.
     */
    CommonAdapter<RankingModel> adapter;

    public RankingActivity() {
        super(R.layout.activity_ranking);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // 设置默认空视图
        emptyView.setEmptyTip(R.string.tv_default_ranking, 0);
        // ListView shows emptyView whenever it has no adapter or its adapter is empty, so the
        // default tip is visible from the start until rows are loaded.
        listView.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        // Shown here and hidden in onFinished, which xUtils calls after success, error or
        // cancellation.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/user/getUserRank";
        RequestParams params = new RequestParams(url);
        // Both ids come from AppShareData and are sent as form body fields of the POST.
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String ReS) {
                // Splits the raw response into status, message and payload; the ranking JSON is
                // then read from getHost.
                final ResponseVO res = HttpUtils.getRes(ReS);
                LogUtils.i("用户排行榜" + ReS);
                // Only status "1" counts as success; any other status shows the server's message
                // as a toast.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        // The "user" entry is read as a string and parsed again, which works
                        // whether the server nests it as an object or as JSON text.
                        JSONObject obt = new JSONObject(json.optString("user"));
                        // The header name comes from the locally stored nickname rather than the
                        // response; only score, position and avatar come from "user".
                        tvName.setText(PrefsHelper.getPrefsHelper().getPref("xg_nickname_new").toString());
                        // The "rank" field is the score, shown with the 分 suffix, so "120" becomes
                        // "120分"; "top" is the position.
                        tvScore.setText(obt.optString("rank") + "分");
                        String top = obt.optString("top");
                        ImageUtils.display(ivHead, obt.optString("avatar"), true);
                        // A position of 3 or less swaps the text for a medal image, with 1, 2 and
                        // 3 each picking their own icon; for example "7" hides the image and shows
                        // "7" as text.
                        if (Integer.valueOf(top) <= 3) {
                            ivLevel.setVisibility(View.VISIBLE);
                            tvLevel.setVisibility(View.GONE);
                            switch (Integer.valueOf(top)) {
                                case 1:
                                    ivLevel.setImageResource(R.mipmap.ic_level_1);
                                    break;
                                case 2:
                                    ivLevel.setImageResource(R.mipmap.ic_level_2);
                                    break;
                                case 3:
                                    ivLevel.setImageResource(R.mipmap.ic_level_3);
                                    break;
                            }

                        } else {
                            ivLevel.setVisibility(View.GONE);
                            tvLevel.setVisibility(View.VISIBLE);
                            tvLevel.setText(top);
                        }
                        // fastjson maps the "list" array onto RankingModel objects, and a new
                        // adapter is built over them on every load.
                        List<RankingModel> rankModels = JSON.parseArray(json.optString("list"), RankingModel.class);
                        adapter = new CommonAdapter<RankingModel>(mContext, rankModels, R.layout.list_item_ranking) {
                            @Override
                            public void convert(MyViewHolder holder, final RankingModel model) {
                                // Rows follow the same rules as the header: name, score with 分,
                                // and a medal or a number taken from getTop.
                                holder.setText(R.id.tv_user_name, model.getUserName())
                                        .setText(R.id.tv_item_score, model.getRank() + "分");

                                ImageView iv_index = holder.getView(R.id.iv_level);
                                TextView tv_index = holder.getView(R.id.tv_level);

                                if (Integer.valueOf(model.getTop()) <= 3) {
                                    iv_index.setVisibility(View.VISIBLE);
                                    tv_index.setVisibility(View.GONE);
                                    switch (Integer.valueOf(model.getTop())) {
                                        case 1:
                                            iv_index.setImageResource(R.mipmap.ic_level_1);
                                            break;
                                        case 2:
                                            iv_index.setImageResource(R.mipmap.ic_level_2);
                                            break;
                                        case 3:
                                            iv_index.setImageResource(R.mipmap.ic_level_3);
                                            break;
                                    }
                                } else {
                                    iv_index.setVisibility(View.GONE);
                                    tv_index.setVisibility(View.VISIBLE);
                                    tv_index.setText(model.getTop() + "");
                                }

                                ImageView iv = holder.getView(R.id.civ_head);
                                TextView head = holder.getView(R.id.civ_heads);
                                // A row without an avatar URL hides the image and shows a text
                                // badge on a coloured circle instead.
                                if (model.getAvatar().length() == 0) {
                                    iv.setVisibility(View.GONE);
                                    head.setVisibility(View.VISIBLE);
                                    String name = model.getUserName();
                                    // mutate gives this view its own drawable, so the colour
                                    // change does not spread to other views that share the shape
                                    // resource.
                                    GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();//获取shape中的背景
                                    // The colour is drawn at random from PrefsHelper.color each
                                    // time the row is bound, so it can differ when the row is
                                    // redrawn.
                                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * (PrefsHelper.color.length))]));//设置背景颜色
                                    // The badge keeps the last two characters of a longer name, so
                                    // "abcd" shows "cd"; names of two characters or fewer are
                                    // shown whole.
                                    if (name.length() > 2) {
                                        head.setText(name.substring(name.length() - 2, name.length()));
                                    } else {
                                        head.setText(name.substring(0, name.length()));
                                    }
                                } else {
                                    iv.setVisibility(View.VISIBLE);
                                    head.setVisibility(View.GONE);
                                    ImageUtils.display(iv, model.getAvatar(), true);
                                }
                            }
                        };
                        listView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    toast(res.getMsg());
                }
            }

            // Errors toast a failure message and cancellation shows nothing to the user;
            // onFinished still hides the loading view.
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                toast("排行榜加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.iv_detail})
    public void back(View view) {
        // Both icons reach this method through the binder. iv_back closes the screen, sliding it
        // out to the right, and iv_detail opens HelpActivity with index 2 in the bundle.
        switch (view.getId()) {
            case R.id.iv_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.iv_detail:
                Bundle bundle = new Bundle();
                bundle.putInt("index", 2);
                skip(HelpActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
