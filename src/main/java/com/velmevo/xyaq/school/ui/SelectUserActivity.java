/*
 * Loads the user's organisation groups into an OrgAdapter and lets the user tick members, then
 * returns the ticked members' PIDs to the caller. initView sets up the title bar, the adapter and
 * the tick callback. initData posts the user id to the group endpoint and appends the parsed
 * groups to the shared data list. The tick callback flips each member's check flag and keeps
 * mUserId in step with it. Save returns mUserId as a JSON string, and back returns
 * RESULT_CANCELED.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.OrgAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectUserActivity extends BaseActivity {
    @Bind(R.id.orz_listview)
    ExpandableListView expListView;
    @Bind(R.id.title_bar)
    com.velmevo.xyaq.school.view.TitleBarView mTitleBarView;
    List<OrganizationalModel> data;
    OrgAdapter adapter;
    /**
     * PIDs of the ticked members, in tick order. The callback in initView changes this list
     * together with each member's check flag.
     */
    private List<String> mUserId = new ArrayList<>();

    public SelectUserActivity() {
        super(R.layout.activity_select_user);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getTitleName() {
        // Returns 0 because the title is set as text in initView.
        return 0;
    }

    @Override
    public void initView() {

        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("通讯录");
        mTitleBarView.setBtnRight("保存");

        mTitleBarView.setBtnLeftOnclickListener(v -> {

            setResult(RESULT_CANCELED);
            defaultFinish(SkipType.RIGHT_OUT);
        });


        mTitleBarView.setBtnRightOnclickListener(v -> {
            Intent intent = new Intent();
            // fastjson writes the list as a JSON array of strings. For example, two ticked members
            // give an array of their two PIDs under "user_id".
            intent.putExtra("user_id", JSON.toJSONString(mUserId));
            setResult(RESULT_OK, intent);
            finish();
        });
        data = new ArrayList<>();
        adapter = new OrgAdapter(mContext, data, true);
        expListView.setAdapter(adapter);
        // The adapter reports the group and child positions of a tap. A ticked member is unticked
        // and its PID removed (the first equal string only). Otherwise the member is ticked and
        // its PID appended.
        adapter.setcheckPerson((groupPosition, childPosition) -> {

            FriendsModel model = data.get(groupPosition).getFriends().get(childPosition);

            if (model.isCheck()) {
                data.get(groupPosition).getFriends().get(childPosition).setCheck(false);

                mUserId.remove(model.getPid());
            } else {
                data.get(groupPosition).getFriends().get(childPosition).setCheck(true);

                mUserId.add(model.getPid());
            }

            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams(AppShareData.getHost()
                + Constants.URL_GROUP);
        params.addBodyParameter("PID", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The raw reply is printed to standard output before parsing.
                System.out.println(s);
                ResponseVO res = HttpUtils.getRes(s);
                // The status passes through TextUtil.isEmptyText before it is compared with "1".
                if (TextUtil.isEmptyText(res.getStatus(), "").equals("1")) {
                    try {
                        JSONArray json = new JSONArray(res.getHost());
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject json1 = json.optJSONObject(i);
                            OrganizationalModel model = new OrganizationalModel();
                            List<FriendsModel> friend = new ArrayList<>();
                            model.setOrzName(json1.optString("Name"));
                            JSONArray json2 = json1.optJSONArray("members");
                            if (json2 != null && json2.length() != 0) {
                                for (int j = 0; j < json2.length(); j++) {
                                    JSONObject json3 = json2.optJSONObject(j);
                                    FriendsModel fm = new FriendsModel();
                                    fm.setImage(json3.optString("avatar"));
                                    fm.setName(json3.optString("UserName"));
                                    fm.setContent(json3.optString("job"));
                                    // LoginName goes into id and PID into pid. Only pid is
                                    // collected into mUserId and returned.
                                    fm.setId(json3.optString("LoginName"));
                                    fm.setPid(json3.optString("PID"));
                                    // Every member starts unticked, which matches the empty
                                    // mUserId.
                                    fm.setCheck(false);
                                    friend.add(fm);
                                }
                            }
                            model.setFriends(friend);
                            model.setCount(friend.size());
                            // Groups are appended without clearing data, so repeated loads would
                            // duplicate them.
                            data.add(model);
                        }

                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // Any status other than "1" shows a toast. A network failure shows the
                    // network_error string, while a JSONException is only printed.
                    ToastUtils.show("未查询到数据");

                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show(R.string.network_error);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
