/*
 * Searches for users by name within the current enterprise, lists the matches and opens a detail
 * screen for a tapped one. A search click posts the typed name and the enterprise id. On success
 * it parses the JSON array into a fresh data list, builds a new adapter over it and empties the
 * search box. dispatchTouchEvent hides the soft keyboard when a touch starts outside the focused
 * text field, and it uses isShouldHideInput to make that decision.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.ResponseVO;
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

public class SearchActivity extends BaseActivity {

    @Bind(R.id.ed_search)
    SearchEditText edSearch;

    @Bind(R.id.base_listview)
    ListView listView;

    /**
     * Both fields are replaced on each successful search, and the item click reads data, so tapped
     * positions match the latest results.
     */
    CommonAdapter<FriendsModel> adapter;
    List<FriendsModel> data;

    public SearchActivity() {
        super(R.layout.activity_search);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the display name and the LoginName value, which is
                // stored as the model's id.
                Intent intent = new Intent(mContext, FriendsDetailActivity.class);
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            }
        });

        edSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                String url = AppShareData.getHost() + "/api/enterprise/userSearch";
                RequestParams params = new RequestParams(url);
                // The text is sent exactly as typed, even when it is empty.
                params.addBodyParameter("name", edSearch.getText().toString());
                params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
                LogUtils.i("zsm--->搜索url", url + "?name=" + edSearch.getText().toString() + "&accountid=" + AppShareData.getEnterpriseId());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.i("zsm--->搜索url", s);
                        ResponseVO res = HttpUtils.getRes(s);
                        if (res.getStatus().equals("1")) {
                            try {
                                JSONArray json = new JSONArray(res.getHost());
                                data = new ArrayList<FriendsModel>();
                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject json3 = json.optJSONObject(i);
                                    FriendsModel fm = new FriendsModel();
                                    // The opt getters return an empty string for a missing key, so
                                    // an absent field becomes empty text rather than an exception.
                                    fm.setImage(json3.optString("avatar"));
                                    fm.setName(json3.optString("UserName"));
                                    fm.setContent(json3.optString("job"));
                                    fm.setId(json3.optString("LoginName"));
                                    data.add(fm);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A new adapter is built for every search, replacing the previous
                            // results as a whole instead of adding to them.
                            adapter = new CommonAdapter<FriendsModel>(mContext, data, R.layout.list_item_friends) {
                                @Override
                                public void convert(MyViewHolder holder, FriendsModel friendsModel) {
                                    holder.setText(R.id.tv_item_title, friendsModel.getName());
                                    holder.getView(R.id.tv_item_time).setVisibility(View.GONE);
                                    holder.getView(R.id.tv_item_content).setVisibility(View.GONE);
                                    ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                                    ImageUtils.display(iv, friendsModel.getImage(), true);
                                }
                            };
                            listView.setAdapter(adapter);
                            // The box is cleared only after a successful search; after a failure
                            // the typed text stays for another try.
                            edSearch.setText("");
                        } else {
                            toast(res.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Any network error shows the not-found message, whatever the cause.
                        toast("查无此人");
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
        // Closes the screen without a named transition type.
        defaultFinish(null);
    }

    // 点空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The hide decision is made on ACTION_DOWN, and the event is still passed on afterwards,
        // so the touched view keeps its normal handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle. For example, a box with left 20, top 100, width 300 and height 50
        // spans x from 20 to 320; a touch at (400, 120) hides the keyboard, while one at (100,
        // 120) keeps it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as x equal to 20,
            // counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focused view, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }
}
