/*
 * Shows the enterprise's organization as an expandable list of groups with their members, and lets
 * the user dial a member. initView sets up the arrow animations and the title bar. initData reads
 * the host and user id from preferences and posts for the group list. It then attaches an adapter
 * over the shared data list, which the response callback fills in place. Group clicks rotate the
 * arrow, child clicks are consumed, and a member's call action opens a confirm dialog. Tapping the
 * hint layout slides it up and opens search, and the returning result slides it back by the
 * distance kept in y.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.OrganizationalAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  组织架构
 */
public class OrganizationalActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.orz_listview)
    ExpandableListView expListView;
    //组织架构适配器
    OrganizationalAdapter adapter;
    @Bind(R.id.layout)
    LinearLayout layout;

    @Override
    public int getTitleName() {
        return R.string.title_organizational_architecture;
    }

    public OrganizationalActivity() {
        super(R.layout.activity_organizational);
    }

    /**
     * Arrow rotations built once in initAnimation: the forward one turns from 0 to 90 degrees, and
     * the reverse one turns from 90 back to 0.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    private String pid;
    private String host;
    /**
     * Groups shown by the list. The adapter is given this same list object, so the request
     * callback adds to it and then only needs to notify the adapter, not rebind it.
     */
    List<OrganizationalModel> data;

    private FinalHttp fh = new FinalHttp();

    @Override
    public void initView() {
        // Must run before any group click, because the group listener reads animation and
        // reverseAnimation.
        initAnimation();

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
    }

    @Override
    public void initData() {
        host = PrefsHelper.getPrefsHelper(mContext).getPref("xg_IPhost", "");
        pid = PrefsHelper.getPrefsHelper(mContext).getPref("xg_user_id", "");
        AjaxParams ap = new AjaxParams();
        ap.put("PID", pid);
        // A fresh list is made on each call, before the adapter below is built on it.
        data = new ArrayList<>();
        fh.post(host + "/api/enterprise/getEnterpriseList", ap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                System.out.println(t);
                // Only status "1" is parsed; for any other status, data stays as it is.
                ResponseVO resV = HttpUtils.getRes(t);
                if (resV.getStatus().equals("1")) {
                    try {
                        // The payload from getHost is a JSON array of groups, each with a Name and
                        // an optional members array. A group whose members array is missing or
                        // empty is still added, with an empty friend list and a count of 0.
                        JSONArray data_array = new JSONArray(resV.getHost());
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject data_json = data_array.optJSONObject(i);
                            OrganizationalModel organizationalModel = new OrganizationalModel();
                            List<FriendsModel> friends = new ArrayList<FriendsModel>();
                            organizationalModel.setOrzName(data_json.optString("Name"));
                            JSONArray child_array = data_json.optJSONArray("members");

                            if (child_array != null && child_array.length() != 0) {
                                for (int j = 0; j < child_array.length(); j++) {
                                    JSONObject child_json = child_array.optJSONObject(j);
                                    FriendsModel fm = new FriendsModel();
                                    fm.setImage(child_json.optString("avatar"));
                                    fm.setName(child_json.optString("UserName"));
                                    fm.setContent(child_json.optString("job"));
                                    fm.setId(child_json.optString("LoginName"));
                                    fm.setIphone(child_json.optString("iphone"));
                                    friends.add(fm);
                                }
                            }
                            organizationalModel.setFriends(friends);
                            // The count is the number of parsed members; for example, a members
                            // array of three entries gives 3.
                            organizationalModel.setCount(friends.size());
                            data.add(organizationalModel);
                        }
                        // Runs once, after every group has been added. If a JSONException is
                        // thrown partway through the loop, the groups parsed so far stay in data
                        // but this refresh is skipped.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                System.out.println(strMsg);
            }
        });
        // The adapter is created right after the request is issued, over the same data list that
        // the callback writes to.
        adapter = new OrganizationalAdapter(mContext, data);
        expListView.setAdapter(adapter);
        adapter.setCallFriend(new OrganizationalAdapter.CallFriend() {
            @Override
            public void Call(int childPosition, int groupPosition) {
                // The dialog is shown before its content view is replaced, and it is then widened
                // to the full screen width from ScreenUtil.
                final AlertDialog dialog = new AlertDialog.Builder(OrganizationalActivity.this).create();
                dialog.show();
                dialog.getWindow().setContentView(R.layout.view_dialog);
                TextView txtTitle = ((TextView) dialog.getWindow().findViewById(R.id.txt_title));
                // groupPosition and childPosition index data directly, so they must match the list
                // the adapter showed when the call was triggered.
                txtTitle.setText("拨打" + data.get(groupPosition).getFriends().get(childPosition).getName() + "电话");
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = ScreenUtil.width;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the member's number filled in; the
                        // user still places the call from there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(groupPosition).getFriends().get(childPosition).getIphone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast("Cancel");
                        dialog.dismiss();
                    }
                });
            }
        });
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // The group row's tag is expected to be the adapter's ViewHolderGroup, and the
                // arrow image is found through it.
                OrganizationalAdapter.ViewHolderGroup holderGroup = (OrganizationalAdapter.ViewHolderGroup) v.getTag();
                ImageView imageView = holderGroup.imageView.findViewById(R.id.tv_item_img);
                imageView.clearAnimation();//清除动画
                // This check runs before the list toggles the group, so a group that is already
                // expanded gets the reverse rotation as it collapses.
                if (parent.isGroupExpanded(groupPosition)) {
                    //已展开则收回，设置状态为关闭
                    imageView.setAnimation(reverseAnimation);
                } else {
                    // 未展开则打开，状态为开启
                    imageView.setAnimation(animation);
                }
                // Returning false lets ExpandableListView still expand or collapse the group
                // itself.
                return false;
            }
        });
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks so they do nothing here; calling is reached
                // through the adapter's CallFriend instead.
                return true;
            }
        });
    }

    private void initAnimation() {
        // The pivot is the image's centre (0.5 of its own width and height), the rotation is
        // linear over 100 ms, and setFillAfter keeps the arrow at its end angle once the animation
        // finishes.
        animation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(100);
        reverseAnimation.setFillAfter(true);
    }

    /**
     * Upward distance of the last slide, shared by layoutHint and onActivityResult so that the
     * return slide mirrors it.
     */
    private float y;

    @OnClick({R.id.layout_hint})
    public void layoutHint(View v) {
        // The slide distance is the view's top plus 100 px; for a view at y 40, the layout moves
        // up 140 px.
        y = v.getY() + 100;
        TranslateAnimation mHiddenActnum = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -y);
        mHiddenActnum.setDuration(300);
        // Fill-after keeps the layout at its raised position while the next screen is open.
        mHiddenActnum.setFillAfter(true);

        mHiddenActnum.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Search opens only after the slide has finished.
                skip(SearchActivity.class, 100, SkipType.OTHER);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(mHiddenActnum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code. It slides the layout from -y back to 0 over 300
        // ms, undoing layoutHint's slide; if layoutHint never ran, y is 0 and nothing moves.
        TranslateAnimation mHiddenActnum = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -y,
                Animation.ABSOLUTE, 0.0f);
        mHiddenActnum.setDuration(300);
        mHiddenActnum.setFillAfter(true);
        layout.startAnimation(mHiddenActnum);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
