/*
 * Shows a two-tab list of notices, lets the user open one and mark it read, and launches the
 * compose screen. initData fetches both tabs from the same endpoint into data and data2, differing
 * only in is_super. The adapter always renders datanow, a copy of whichever list secondTabShown
 * selects. Tab taps and fetch callbacks both refill datanow, so the last of these for the selected
 * tab decides what is shown. initView must run before initData, because it sets host, accountid
 * and pid and creates the adapter that the callbacks notify.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.NewsModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticeListActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.notice_list)
    ListView notice_list;
    /**
     * host, accountid and pid are read once in initView and reused by both initData requests; the
     * item click handler reads AppShareData again instead.
     */
    private String host;
    private String accountid;
    private String pid;
    CommonAdapter<NewsModel> adapter;
    /**
     * datanow is the list passed to the adapter's constructor, and it is refilled in place with
     * clear and addAll rather than reassigned.
     */
    private List<NewsModel> datanow = new ArrayList<>();
    private List<NewsModel> data = new ArrayList<>();
    private List<NewsModel> data2 = new ArrayList<>();
    /**
     * secondTabShown is false until text2 is tapped, so the first tab's list is the one shown at
     * start.
     */
    private boolean secondTabShown;

    private FinalHttp fh = new FinalHttp();

    public NoticeListActivity() {
        super(R.layout.activity_notice_list);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_noticesend;
    }

    @Override
    public void initView() {
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        accountid = AppShareData.getEnterpriseId();
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnRight("发布公告");
        mTitleBarView.setTitleText(getTitleName());
        // Request code 200 is what onActivityResult checks to reload the lists after a notice is
        // posted.
        mTitleBarView.setBtnRightOnclickListener(v -> {
            skip(NoticeSendActivity.class, 200, SkipType.RIGHT_IN);
        });
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // A tab tap first resets both tabs through clear, then styles this tab as selected and
        // copies its stored list into datanow. If that tab's fetch has not finished, the list
        // stays empty or shows the previous items until the callback refills it.
        text1.setOnClickListener(v -> {
            clear();
            text1.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
            text1.setTextSize(18);
            view1.setBackgroundResource(R.color.common_bg);
            secondTabShown = false;
            datanow.clear();
            datanow.addAll(data);
            adapter.notifyDataSetChanged();
        });
        text2.setOnClickListener(v -> {
            clear();
            text2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
            text2.setTextSize(18);
            view2.setBackgroundResource(R.color.common_bg);
            secondTabShown = true;
            datanow.clear();
            datanow.addAll(data2);
            adapter.notifyDataSetChanged();
        });
        adapter = new CommonAdapter<NewsModel>(mContext, datanow, R.layout.list_item_notice2) {
            @Override
            public void convert(MyViewHolder holder, NewsModel model) {
                holder
                        .setText(R.id.tv_item_title, model.getTitle())
                        .setText(R.id.tv_item_time, model.getTime())
                        .setText(R.id.tv_item_content, model.getContent())
                        .setText(R.id.tv_author, model.getAuthor());
                ImageView iv = (ImageView) holder.getView(R.id.iv_new_tag);
                // Read state lives only on this device, in the "Notice" preferences under "Nid"
                // plus the notice id; for example, id 42 uses the key Nid42. A missing key
                // defaults to true, so a notice counts as new until its row has been tapped.
                SharedPreferences sp = context.getSharedPreferences("Notice", Context.MODE_PRIVATE);
                boolean isNew = sp.getBoolean("Nid" + model.getId(), true);
                TextView yue = (TextView) holder.getView(R.id.tv_yue);
                // New rows show the tag and hide the read count; read rows hide the tag and show
                // the server's isread value followed by a fixed suffix.
                if (isNew) {
                    iv.setVisibility(View.VISIBLE);
                    yue.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.GONE);
                    yue.setVisibility(View.VISIBLE);
                    yue.setText(model.getIsread() + "人已阅");
                }
            }
        };

        notice_list.setAdapter(adapter);
        // Position i indexes datanow directly, so datanow must be the same list the adapter is
        // showing.
        notice_list.setOnItemClickListener((adapterView, view, i, l) -> {
            String url = AppShareData.getHost() + "/Api/notice/click";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("id", "" + datanow.get(i).getId());
            params.addQueryStringParameter("pid", AppShareData.getUserId());
            params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
            // The click report's reply is only logged, and an error only shows the timeout toast.
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("已阅", s);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.i("Info[]=", throwable.toString());
                    toast(R.string.time_out);
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });

            // The read mark is written locally right after the request is sent, without waiting
            // for its result, so the row turns read even if the request fails.
            SharedPreferences sp = mContext.getSharedPreferences("Notice", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("Nid" + datanow.get(i).getId(), false);
            // commit writes synchronously, so the mark is stored before notifyDataSetChanged
            // redraws the row with its read count.
            ed.commit();
            adapter.notifyDataSetChanged();
            // Only notices with a non-empty link open WebViewActivity, passing the link, a fixed
            // title and singUrl set to false; other notices are only marked read.
            if (datanow.get(i).getLink().length() != 0) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("link", datanow.get(i).getLink());
                bundle1.putString("title", "通知公告");
                bundle1.putBoolean("singUrl",false);
                skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
            }
        });

    }

    /**
     * Puts both tabs in the unselected style: grey text at size 16 and transparent indicators. The
     * click handlers then only need to style the tab that was tapped.
     */
    private void clear() {
        text1.setTextColor(Color.parseColor("#3f3f3f"));
        text2.setTextColor(Color.parseColor("#3f3f3f"));
        text1.setTextSize(16);
        text2.setTextSize(16);
        view1.setBackgroundResource(R.color.transparent_sina);
        view2.setBackgroundResource(R.color.transparent_sina);
    }

    @Override
    public void initData() {
        // Loads the first tab. Its result is copied into datanow while the first tab is selected,
        // so this list is what appears first on screen.
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", accountid);
        ap.put("is_super", "2");
        ap.put("UserId", pid);//用户id
        // The two requests run at once and may finish in either order. Each callback touches
        // datanow only when its own tab is selected.
        fh.get(host + "/Api/notice/newlist", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("", s);
                // A status of "1" means the notice array is in the response's host field; any
                // other status shows a toast.
                ResponseVO res = HttpUtils.getRes(s);
                // data is emptied before the status check, so a non-"1" status leaves it empty
                // while datanow keeps whatever was already shown.
                data.clear();
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jarry = new JSONArray(res.getHost());
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = (JSONObject) jarry.opt(i);
                            NewsModel model = new NewsModel();
                            model.setId(Integer.valueOf(json.optString("id")));
                            model.setTitle(json.optString("title"));
                            model.setType("1");
                            model.setContent(json.optString("content"));
                            model.setTime(json.optString("created_at"));
                            model.setAuthor(json.optString("UserName"));
                            model.setLink(json.optString("link"));
                            model.setIsread(json.optString("isread"));
                            data.add(model);
                        }
                        // Reversing flips the server's order; for example, items A, B, C become C,
                        // B, A.
                        Collections.reverse(data);
                        // The screen is refreshed only while the first tab is selected; otherwise
                        // data waits until text1 is tapped.
                        if (!secondTabShown) {
                            datanow.clear();
                            datanow.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast("暂无数据");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("error", strMsg);
                // A network failure shows the timeout toast and leaves data and datanow unchanged.
                toast(R.string.time_out);
            }
        });
        // Loads the second tab into data2. It touches datanow and the adapter only while text2 is
        // selected, otherwise it appears only after text2 is tapped.
        AjaxParams ap2 = new AjaxParams();
        ap2.put("account_id", accountid);
        ap2.put("is_super", "1");
        ap2.put("UserId", pid);//用户id
        // Uses the same endpoint as the first request, but with is_super set to 1, and stores the
        // results in data2.
        fh.get(host + "/Api/notice/newlist", ap2, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("", s);
                ResponseVO res = HttpUtils.getRes(s);
                // A status other than "1" leaves data2 empty and, unlike the first request, shows
                // no toast.
                data2.clear();
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jarry = new JSONArray(res.getHost());
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = (JSONObject) jarry.opt(i);
                            NewsModel model = new NewsModel();
                            model.setId(Integer.valueOf(json.optString("id")));
                            model.setTitle(json.optString("title"));
                            model.setType("1");
                            // Content in this tab is prefixed with two tab characters; the first
                            // tab stores content unchanged.
                            model.setContent("\t\t" + json.optString("content"));
                            model.setTime(json.optString("created_at"));
                            model.setAuthor(json.optString("UserName"));
                            model.setLink(json.optString("link"));
                            model.setIsread(json.optString("isread"));
                            data2.add(model);
                        }
                        Collections.reverse(data2);
                        if (secondTabShown) {
                            datanow.clear();
                            datanow.addAll(data2);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reloads both tabs when the compose screen, started with request code 200, finishes with
     * RESULT_OK; a cancelled compose leaves the lists as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    initData();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
