/*
 * Shows the user's organisational groups as an expandable list, each group holding its members,
 * and lets the user dial a member's phone. initView prepares the rotation animations and starts an
 * asynchronous POST for the groups, keyed by the user id. It then attaches an
 * OrganizationalAdapter over the shared data list right away, and the response callback later
 * fills that same list and notifies the adapter. Group clicks rotate the group's indicator image,
 * the adapter's call callback opens a dial confirmation dialog, and the hint area opens
 * SearchActivity.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.OrganizationalAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.SearchActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupFragment extends BaseFragment {

    @Bind(R.id.orz_listview)
    ExpandableListView expListView;
    @Bind(R.id.layout)
    LinearLayout layout;
    /**
     * Shared by the network callback, which appends parsed groups, and by the adapter and dialogs,
     * which read it by group and child index; it is created in initView before the request goes
     * out, so both sides hold the same list object.
     */
    List<OrganizationalModel> data;
    OrganizationalAdapter adapter;
    /**
     * One client per fragment, used for the single group request in initView.
     */
    private FinalHttp fh = new FinalHttp();
    /**
     * Forward rotation (0 to 90 degrees) and reverse rotation (90 to 0) for a group's indicator;
     * both are built in initAnimation, which runs first in initView so they exist before any group
     * click.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;

    public MyGroupFragment() {
        super(R.layout.fragment_my_group);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives clicks on layout_hint through the view binder and passes request code 100 and
     * SkipType.OTHER to BaseFragment.skip.
     */
    @OnClick(R.id.layout_hint)
    public void layoutHint(View view) {
        skip(SearchActivity.class, 100, SkipType.OTHER);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    protected void initView(View v) {
        initAnimation();
        // The request body carries one field, PID, holding the logged-in user id.
        AjaxParams ap = new AjaxParams();
        ap.put("PID", AppShareData.getUserId());
        data = new ArrayList<>();
        // The callback runs later; until then the adapter shows the empty list created above.
        fh.post(AppShareData.getHost() + Constants.URL_GROUP, ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);
                System.out.println(o);
                ResponseVO res = HttpUtils.getRes(o);
                // Only a status equal to "1" is parsed; any other status leaves the list empty,
                // and nothing is shown to the user.
                if (TextUtil.isEmptyText(res.getStatus(), "").equals("1")) {
                    try {
                        // The response's host field is read as a JSON array of groups, each with a
                        // Name and an optional members array.
                        JSONArray groupArray = new JSONArray(res.getHost());
                        for (int i = 0; i < groupArray.length(); i++) {
                            JSONObject groupJson = groupArray.optJSONObject(i);
                            OrganizationalModel model = new OrganizationalModel();
                            List<FriendsModel> friend = new ArrayList<>();
                            model.setOrzName(groupJson.optString("Name"));
                            JSONArray memberArray = groupJson.optJSONArray("members");
                            // A missing or empty members array still yields a group, with an empty
                            // friend list and count 0.
                            if (memberArray != null && memberArray.length() != 0) {
                                for (int j = 0; j < memberArray.length(); j++) {
                                    JSONObject memberJson = memberArray.optJSONObject(j);
                                    FriendsModel fm = new FriendsModel();
                                    fm.setImage(memberJson.optString("avatar"));
                                    fm.setName(memberJson.optString("UserName"));
                                    fm.setContent(memberJson.optString("job"));
                                    // LoginName becomes the member id; optString gives an empty
                                    // string for any missing key, so absent member fields never
                                    // throw here.
                                    fm.setId(memberJson.optString("LoginName"));
                                    fm.setIphone(memberJson.optString("iphone"));
                                    friend.add(fm);

                                }
                            }
                            model.setFriends(friend);
                            // The count is the number of parsed members, so a group whose members
                            // array has three entries gets count 3.
                            model.setCount(friend.size());
                            data.add(model);
                        }


                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
        // The adapter wraps the same data list that onSuccess fills, so notifyDataSetChanged there
        // refreshes the list without setting a new adapter.
        adapter = new OrganizationalAdapter(mContext, data);
        expListView.setAdapter(adapter);
        // The callback receives the child index first and then the group index, and both index
        // into data to find the member.
        adapter.setCallFriend((int child, int group) -> {
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.show();
            // The content view is replaced after show so that the custom view_dialog layout fills
            // the dialog's window.
            dialog.getWindow().setContentView(R.layout.view_dialog);
            TextView textView = dialog.getWindow().findViewById(R.id.txt_title);
            textView.setText("拨打" + data.get(group).getFriends().get(child).getName() + "电话");
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Widens the dialog window to ScreenUtil.width pixels.
            params.width = ScreenUtil.width;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().findViewById(R.id.txt_sure).setOnClickListener(view -> {
                // ACTION_DIAL only opens the dialer with the member's iphone value filled in as a
                // tel: URI, so it places no call by itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(group).getFriends().get(child).getIphone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            });
            dialog.getWindow().findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toast("Cancel");
                    dialog.dismiss();
                }
            });
        });
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // The group row's tag is expected to be the OrganizationalAdapter.ViewHolderGroup
                // the adapter stored on it.
                OrganizationalAdapter.ViewHolderGroup holder = (OrganizationalAdapter.ViewHolderGroup) view.getTag();
                ImageView imageView = holder.imageView.findViewById(R.id.tv_item_img);

                imageView.clearAnimation();
                // isGroupExpanded is read before the list toggles the group, so an expanded group
                // (about to collapse) gets the reverse rotation and a collapsed group gets the
                // forward one.
                if (expandableListView.isGroupExpanded(i)) {
                    imageView.setAnimation(reverseAnimation);
                } else
                    imageView.setAnimation(animation);
                // Returning false lets ExpandableListView carry out its own expand or collapse
                // after this handler.
                return false;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Returning true marks child clicks as handled, so the list does nothing more with
                // them; calling a member goes through the adapter's call callback.
                return true;
            }
        });
    }

    /**
     * Builds both indicator rotations about the view's center, each lasting 100 ms.
     */
    private void initAnimation() {
        //参数1、2指示动画开始和结束时被旋转的角度;
        // 参数3、4指示旋转中心x坐标的位置类型和值, 参数5、6指示旋转中心y坐标的位置类型和值
        animation = new RotateAnimation(0.0f,
                90.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置插值器，LinearInterpolator指示动画以均匀的速率改变
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);   // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）

        // Mirrors the forward rotation, with the same pivot, rate and duration, back from 90 to 0
        // degrees.
        reverseAnimation = new RotateAnimation(90.0f,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(100);

        // Keeping the final angle leaves a collapsed group's indicator at rest at 0 degrees.
        reverseAnimation.setFillAfter(true);
    }
}
