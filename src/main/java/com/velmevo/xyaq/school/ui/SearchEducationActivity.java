/*
 * Search screen for safety-knowledge articles. The keyword in the search box is posted to the
 * server, each returned item becomes a SafetyEducationModel, and a new adapter shows the results
 * in the list. Tapping a row opens WebViewActivity with that item's link and id. The data field is
 * shared: the network callback replaces it and the item-click handler reads it by position. A
 * touch outside the focused text field hides the soft keyboard.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchEducationActivity extends BaseActivity {
    @Bind(R.id.ed_search)
    SearchEditText edSearch;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.tv_search)
    TextView tv_search;
    /**
     * Replaced with a new list on each successful search. Row clicks read it by position, so it
     * must stay the list the current adapter was built on.
     */
    List<SafetyEducationModel> data;
    CommonAdapter<SafetyEducationModel> adapter;

    public SearchEducationActivity() {
        super(R.layout.activity_search);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        tv_search.setText("安全知识查询");

        // Position i indexes data directly. This lines up because the adapter created in onSuccess
        // is backed by that same list.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("link", data.get(i).getLink());
            bundle1.putString("id", data.get(i).getId());
            bundle1.putBoolean("share", true);
            bundle1.putString("title", "安全知识");
            bundle1.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
        });

        edSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The request is a POST that sends the keyword as a form body parameter. The URL
                // is the configured host plus a fixed path.
                String url = AppShareData.getHost() + "/Api/kbm/searchKbm";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("keyword", edSearch.getText().toString());
                LogUtils.i("xyz--->搜索", url + "?keyword=" + edSearch.getText().toString());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Only status "1" is treated as success. Any other status shows the
                        // server's message as a toast and leaves the list unchanged.
                        ResponseVO res = HttpUtils.getRes(s);
                        if (res.getStatus().equals("1")) {
                            try {
                                // The payload returned by getHost must parse as a JSON object. Its
                                // "list" array holds the results. If the array is missing, data
                                // stays empty instead of throwing, because the loop condition
                                // checks json for null.
                                JSONArray json = new JSONObject(res.getHost()).optJSONArray("list");
                                // A new list is created rather than the old one being cleared, so
                                // the previous adapter keeps its rows until the list view gets the
                                // new adapter below.
                                data = new ArrayList<SafetyEducationModel>();
                                for (int j = 0; json != null && j < json.length(); j++) {
                                    JSONObject obt = json.optJSONObject(j);
                                    SafetyEducationModel model = new SafetyEducationModel();
                                    model.setLink(obt.optString("link"));
                                    model.setImage(obt.optString("img"));
                                    model.setTitle(obt.optString("title"));
                                    model.setId(obt.optString("id"));
                                    model.setCreatetime(obt.optString("createtime"));
                                    // random score 0..4, shown as a score icon
                                    model.setType((int) (Math.random() * 5) + "");
                                    data.add(model);
                                }
                            } catch (JSONException e) {
                                // Parsing failures return before the adapter is replaced, so the
                                // list keeps showing the previous results.
                                e.printStackTrace();
                                toast("查无数据");
                                return;
                            }
                            // Each search builds a new adapter. It binds the title, date, image
                            // and a score icon from each model's type.
                            adapter = new CommonAdapter<SafetyEducationModel>(mContext, data, R.layout.item_education_content) {
                                @Override
                                public void convert(MyViewHolder holder, SafetyEducationModel model) {
                                    holder.setText(R.id.tv_title, model.getTitle())
                                            .setText(R.id.tv_date, model.getCreatetime());
                                    ImageView image_status = (ImageView) holder.getView(R.id.image_status);
                                    holder.setText(R.id.tv_title, model.getTitle());
                                    // INVISIBLE hides tv_content but keeps its layout space.
                                    holder.getView(R.id.tv_content).setVisibility(View.INVISIBLE);
                                    ImageView iv = (ImageView) holder.getView(R.id.image);
                                    ImageUtils.display(iv, model.getImage(), 6);
                                    // Type maps to icon: "1" to "4" use ic_score_1 to ic_score_4,
                                    // and "0" uses ic_score_5. For example, Math.random() = 0.37
                                    // gives (int)(1.85) = 1, so the type is "1" and the icon is
                                    // ic_score_1. Any other type leaves the icon unchanged.
                                    if (model.getType().equals("1")) {

                                        image_status.setImageResource(R.mipmap.ic_score_1);
                                    } else if (model.getType().equals("2")) {
                                        image_status.setImageResource(R.mipmap.ic_score_2);
                                    } else if (model.getType().equals("3")) {
                                        image_status.setImageResource(R.mipmap.ic_score_3);
                                    } else if (model.getType().equals("4")) {
                                        image_status.setImageResource(R.mipmap.ic_score_4);
                                    } else if (model.getType().equals("0")) {
                                        image_status.setImageResource(R.mipmap.ic_score_5);
                                    }

                                }
                            };
                            listView.setAdapter(adapter);
                            // The search box is cleared only after a successful, fully parsed
                            // result.
                            edSearch.setText("");
                        } else {
                            toast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A network error only shows a toast; the list keeps its previous
                        // contents.
                        toast("查无数据");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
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
        // Closes through BaseActivity.defaultFinish with no SkipType. The people search passes
        // RIGHT_OUT here instead.
        defaultFinish(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked for hiding the keyboard, and it is then dispatched normally.
        // All other actions go to the window first and fall back to onTouchEvent if the window
        // does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideInput(v, ev)) {
                // Hiding needs the focused view's window token. With no service or no token, the
                // keyboard is left alone.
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
     * Returns true only when v is an EditText and the touch lies outside its window bounds. A
     * point exactly on an edge counts as outside. For a field at (20,100) sized 300x50, a tap at
     * (200,120) is inside and returns false, while (200,160) is below the bottom of 150 and
     * returns true.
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
        // With no focused view, or a focused view that is not an EditText, the keyboard is never
        // hidden.
        return false;
    }
}
