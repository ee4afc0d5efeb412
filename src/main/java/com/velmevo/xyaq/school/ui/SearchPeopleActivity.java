/*
 * Finds people either in a list passed in by the caller or through a server search. The integer
 * "flag" in the launching intent's extras picks the mode. With flag 1, the passed list is kept as
 * a master copy and each search filters it by name; otherwise each search sends the keyword and
 * the user's identifiers to the server and refills the list from the response. Both modes write
 * into the same data list, which backs the single adapter, and a row tap opens
 * RecordStatisticalsActivity for that person. A touch outside the focused text field hides the
 * keyboard.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.PatrolPeopleModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：搜索页面
 */

public class SearchPeopleActivity extends BaseActivity {
    @Bind(R.id.ed_search)
    SearchEditText edSearch;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Created once in initView and backed by data. For that reason, data is only cleared and
     * refilled after this point, never reassigned.
     */
    CommonAdapter<PatrolPeopleModel> adapter;
    /**
     * Starts empty so the adapter has a list in server mode. In flag 1 mode it is replaced by the
     * passed list before the adapter is built.
     */
    List<PatrolPeopleModel> data = new ArrayList<>();
    /**
     * Unfiltered copy of the passed list, set only when flag is 1. Every local filter starts from
     * it, so earlier filters never narrow later ones.
     */
    List<PatrolPeopleModel> mdata;
    /**
     * A value of 1 means local filtering of a passed list; any other value means server search.
     */
    private int flag = 0;

    public SearchPeopleActivity() {
        super(R.layout.activity_search_peopel);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null, because getInt is called on it directly.
        flag = bundle.getInt("flag");
        loadingView.hideLoading();
        if (flag == 1) {
            // This is an unchecked cast. In flag 1 mode, the "data" extra must hold a Serializable
            // List of PatrolPeopleModel.
            data = (List<PatrolPeopleModel>) bundle.getSerializable("data");
            // keep a separate copy of the full list for filtering
            mdata = new ArrayList<>(data);
            // A passed list of 12 people shows a count of 12 in the header.
            tv_search.setText("参与人数共 " + data.size() + " 人");
        } else {
            tv_search.setText("查找巡查人");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Reads the tapped person from data by position. This lines up because the adapter
                // displays that same list.
                bundle.putString("uid", data.get(i).getUser_id());
                bundle.putString("name", data.get(i).getName());
                bundle.putString("job", data.get(i).getJob());
                bundle.putString("avatar", data.get(i).getAvatar());
                bundle.putString("date", DateUtils.getToDate(DateFormatEnum.yymm.getType()));
                skip(RecordStatisticalsActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
        adapter = new CommonAdapter<PatrolPeopleModel>(mContext, data, R.layout.list_item_rank) {
            @Override
            public void convert(MyViewHolder holder, PatrolPeopleModel friendsModel) {
                holder.setText(R.id.tv_item_title, friendsModel.getName())
                        .setText(R.id.tv_item_content, friendsModel.getJob().length() > 0 ? friendsModel.getJob() : "暂无职位");
                holder.getView(R.id.tv_item_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_count).setVisibility(View.GONE);

                ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                TextView head = (TextView) holder.getView(R.id.civ_heads);
                // With an empty avatar URL, a text badge replaces the image.
                if (friendsModel.getAvatar().length() == 0) {
                    iv.setVisibility(View.GONE);
                    head.setVisibility(View.VISIBLE);
                    String name = friendsModel.getName();
                    // mutate() gives this background its own drawable state, so setting its colour
                    // does not change other views that share the same background. The colour is a
                    // random entry of PrefsHelper.color, so it can change each time the row is
                    // rebound.
                    GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();
                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * PrefsHelper.color.length)]));
                    // The badge shows the last two characters of the name. A four-character name
                    // shows its final two characters, while names of two or fewer characters are
                    // shown in full.
                    if (name.length() > 2) {
                        head.setText(name.substring(name.length() - 2, name.length()));
                    } else {
                        head.setText(name.substring(0, name.length()));
                    }
                } else {
                    iv.setVisibility(View.VISIBLE);
                    head.setVisibility(View.GONE);
                    ImageUtils.display(iv, friendsModel.getAvatar(), true);
                }
            }
        };
        listView.setAdapter(adapter);
        // The empty view appears whenever data has no rows, including before the first server
        // search.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_data, 0);

        edSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                String ed = edSearch.getText().toString();

                // Local mode filters in memory and sends no request.
                if (flag == 1) {
                    List<PatrolPeopleModel> temp = new ArrayList<>();
                    // An empty keyword restores the full list from mdata.
                    if (ed.length() == 0) {
                        data.clear();
                        data.addAll(mdata);
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < mdata.size(); i++) {
                            // A name matches if it contains the keyword as a case-sensitive
                            // substring. For example, "Li" keeps "Li Ming" but not "lily".
                            if (mdata.get(i).getName().indexOf(ed) != -1) {
                                temp.add(mdata.get(i));
                            }
                        }
                        // data is cleared and refilled in place rather than reassigned, so the
                        // adapter keeps pointing at the same list.
                        data.clear();
                        data.addAll(temp);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // onFinished hides the loading view again once the request ends.
                    loadingView.showLoading();
                    String url = AppShareData.getHost() + "/Api/inspectionew/peoplename";
                    RequestParams params = new RequestParams(url);
                    // All four values are sent as query string parameters of a GET request.
                    params.addQueryStringParameter("pid", AppShareData.getUserId());
                    params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
                    params.addQueryStringParameter("search", edSearch.getText().toString());
                    params.addQueryStringParameter("is_lead", AppShareData.getIdentity());
                    LogUtils.i("--->搜索URL", url + "?pid=" + AppShareData.getUserId() + "&account_id=" + AppShareData.getEnterpriseId() + "&search=" + edSearch.getText().toString() + "&is_lead=" + AppShareData.getIdentity());
                    x.http().get(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.i("--->搜索", s);
                            ResponseVO res = HttpUtils.getRes(s);
                            // data is cleared before the status check, so a failed status also
                            // leaves the list empty.
                            data.clear();
                            if (res.getStatus().equals("1")) {
                                try {
                                    JSONObject object = new JSONObject(res.getHost());
                                    // The response object must hold a "people" array. The header
                                    // count comes from its "num" field, not from the array size.
                                    JSONArray ary = object.optJSONArray("people");
                                    for (int i = 0; i < ary.length(); i++) {
                                        JSONObject json = (JSONObject) ary.opt(i);
                                        PatrolPeopleModel model = new PatrolPeopleModel();
                                        model.setName(json.optString("name"));
                                        model.setAvatar(json.optString("avatar"));
                                        model.setFlow_id(json.optString("flow_id"));
                                        model.setJob(json.optString("job"));
                                        model.setUser_id(json.optString("user_id"));
                                        data.add(model);
                                    }
                                    tv_search.setText("参与人数共" + object.optInt("num") + "人");
                                } catch (JSONException e) {
                                    // On a parse error, rows added before the failure stay in data
                                    // and are still shown.
                                    e.printStackTrace();
                                }
                                // The search box is cleared after any successful status, even if
                                // parsing failed partway.
                                edSearch.setText("");
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                                toast(res.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // Errors are only logged. data keeps its previous rows, and onFinished
                            // still hides the loading view.
                            LogUtils.i("--->搜索", throwable.toString());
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
            }

            @Override
            public void onClear() {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.tv_cancel)
    public void tvCancel(View view) {
        // Closes with the RIGHT_OUT transition, which pairs with the RIGHT_IN used when this
        // screen opens RecordStatisticalsActivity.
        defaultFinish(SkipType.RIGHT_OUT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN may hide the keyboard, and it is then dispatched normally. Other
        // actions go to the window first and fall back to onTouchEvent if the window does not
        // consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //将view的token传过去
                if (imm != null && v.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少 否则所有的组件都不会有触摸响应
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Points exactly on an edge count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的位置如果不在输入框范围内,就隐藏键盘
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // With no focused view, or one that is not an EditText, the keyboard is never hidden.
        return false;
    }

}
