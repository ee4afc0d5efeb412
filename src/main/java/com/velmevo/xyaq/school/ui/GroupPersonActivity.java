/*
 * Shows the user's organisation as an expandable list of groups, each holding its member people,
 * and returns the person the user picks to the calling screen. initView builds the title bar and
 * an adapter over the shared data list. initData then fetches the groups, fills that same list in
 * the request's onFinished, and tells the adapter to redraw. A pick arrives through the adapter's
 * CheckPerson callback, not the list's child click, and is sent back as name, id and phone extras
 * with RESULT_OK.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.OrganizationalAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 组织架构
 */
public class GroupPersonActivity extends BaseActivity {
    @Bind(R.id.orz_listview)
    ExpandableListView expListView;
    /**
     * Null until initView runs, yet the request callback started in initData calls
     * notifyDataSetChanged on it.
     */
    OrganizationalAdapter adapter;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    /**
     * Shared by the adapter and the request callback; groups are appended to this instance, so the
     * adapter sees them without being given a new list.
     */
    List<OrganizationalModel> data = new ArrayList<>();

    public GroupPersonActivity() {
        super(R.layout.activity_group_person);
    }

    @Override
    public int getTitleName() {
        return R.string.title_organizational_architecture;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setImageBtnRight(R.mipmap.select_date);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        adapter = new OrganizationalAdapter(mContext, data,true);
        expListView.setAdapter(adapter);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand and collapse a group on tap as usual.
                return false;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child taps, so a person is chosen only through the
                // adapter's CheckPerson callback below.
                return true;
            }
        });
       // groupPosition indexes data, and childPosition indexes that group's friends list.
       adapter.checkPerson(new OrganizationalAdapter.CheckPerson() {
           @Override
           public void checkPerson(int groupPosition,int childPosition) {
               Intent intent = new Intent();
               intent.putExtra("name",data.get(groupPosition).getFriends().get(childPosition).getName());
               intent.putExtra("id",data.get(groupPosition).getFriends().get(childPosition).getId());
               // The phone number is sent under the key "phone" and read from the model's iphone
               // field.
               intent.putExtra("phone",data.get(groupPosition).getFriends().get(childPosition).getIphone());
               setResult(RESULT_OK, intent);
               defaultFinish(SkipType.RIGHT_OUT);
           }
       });
    }

    @Override
    public void initData() {
        // onFinished dismisses the dialog on both the parsed and the failed path.
        loading.show();

        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/enterprise/getEnterpriseList");
        params.addQueryStringParameter("PID", AppShareData.getUserId());
        // A cached response up to 60000 ms (one minute) old can answer the request.
        params.setCacheMaxAge(60000L);
        x.http().get(params, new Callback.CacheCallback<String>() {

            // result holds whichever body arrived, from the cache or the network, for onFinished
            // to parse; hasError stops parsing once onError has run.
            private String result = null;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                this.result = result;
            }

            @Override
            public boolean onCache(String result) {
                this.result = result;
                LogUtils.i("onCache true");
                return true;// true: 信任缓存数据, 不在发起实际请求.
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                toast(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // For example, an error or a null body only dismisses the dialog, and the list
                // keeps its current groups.
                if (!hasError && result != null) {
                    LogUtils.i("【组织架构】" + result);
                    try {
                        JSONObject obj = JSON.parseObject(result);
                        int status = obj.getIntValue("status");
                        // Status 0 only shows the server message; any other status goes on to
                        // parse the data array.
                        if (status == 0) {
                            toast(obj.getString("msg"));
                        } else {
                            // An absent or empty data field skips parsing and leaves the list
                            // unchanged.
                            if (!TextUtil.isEmpty(obj.getString("data"))) {
                                JSONArray jArray = obj.getJSONArray("data");
                                for (int i = 0; i < jArray.size(); i++) {
                                    JSONObject jsonObject = jArray.getJSONObject(i);
                                    OrganizationalModel model = new OrganizationalModel();
                                    List<FriendsModel> friend = new ArrayList<>();
                                    model.setOrzName(jsonObject.getString("Name"));
                                    JSONArray jsonArray = jsonObject.getJSONArray("members");
                                    // A group with no members array is still added, with an empty
                                    // friends list and a count of 0.
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        for (int j = 0; j < jsonArray.size(); j++) {
                                            JSONObject jObject = jsonArray.getJSONObject(j);
                                            FriendsModel fModel = new FriendsModel();
                                            fModel.setImage(jObject.getString("avatar"));
                                            fModel.setName(jObject.getString("UserName"));
                                            fModel.setContent(jObject.getString("job"));
                                            fModel.setId(jObject.getString("PID"));
                                            fModel.setIphone(jObject.getString("iphone"));
                                            friend.add(fModel);
                                        }
                                    }
                                    model.setFriends(friend);
                                    // count mirrors the number of members; for example, a group
                                    // with three members gets count 3.
                                    model.setCount(friend.size());
                                    data.add(model);
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Groups added before the failure stay in data, and the lines below still
                        // dismiss the dialog and refresh the list.
                        toast("数据解析异常");
                    }
                    loading.dismiss();
                    adapter.notifyDataSetChanged();
                } else {
                    loading.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

}
