/*
 * Shows one user's profile and offers a phone call, a chat or a friend request to that user.
 * initView reads the name and user id from the intent and creates the friendship presenter.
 * initData posts the user id and, on success, fills the profile, keeps the phone number and the IM
 * login name, and records whether that name is already a friend. onClicks uses those saved values:
 * it dials the number, or opens a one-to-one chat when isfriend is true and sends a friend request
 * otherwise. The presenter reports the request's outcome through onAddFriend, which shows a toast
 * and may close the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.im.model.FriendshipInfo;
import com.velmevo.xyaq.school.im.ui.ChatActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendStatus;
import com.tencent.qcloud.presentation.presenter.FriendshipManagerPresenter;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipManageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CanteenUserActivity extends BaseActivity implements FriendshipManageView {


    @Bind(R.id.civ_head)
    ImageView civhead;
    @Bind(R.id.civ_heads)
    TextView civheads;
    @Bind(R.id.tv_user)
    TextView tvuser;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.tv_4)
    TextView tv_4;
    @Bind(R.id.tv_5)
    TextView tv_5;
    @Bind(R.id.add_friend)
    TextView add_friend;
    @Bind(R.id.back)
    ImageButton back;

    /**
     * Filled from the response's "iphone" field and used by the call row; until a load succeeds
     * the dialer opens with no number.
     */
    String iphone = "";
    String userName = "";
    /**
     * Sent as the PID parameter; initView replaces this default with the intent's "id" extra.
     */
    String userId = "1";
    /**
     * The IM identifier taken from LoginName. It stays null until the profile loads, and both chat
     * and friend requests use it.
     */
    String id;
    private FriendshipManagerPresenter presenter;
    /**
     * Computed once when the profile loads and not updated by later friend requests.
     */
    private boolean isfriend = false;

    public CanteenUserActivity() {
        super(R.layout.activity_canteen_user);
    }

    @Override
    public int getTitleName() {
        return R.string.title_canteen;
    }


    @OnClick({R.id.back, R.id.linear_call, R.id.linear_add})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.linear_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.linear_add:
                if (isfriend) {
                    // The label is changed only when the row is tapped, so it shows the old text
                    // until the first tap.
                    add_friend.setText("发送信息");
                    Intent intent1 = new Intent(mContext, ChatActivity.class);
                    //传入要跟谁聊天
                    intent1.putExtra("identify", id);
                    //传入会话类型
                    intent1.putExtra("type", TIMConversationType.C2C);
                    // The chat title comes from the cached friend profile for id, which is
                    // available because isfriend was true.
                    intent1.putExtra("title", FriendshipInfo.getInstance().getProfile(id).getName());
                    startActivity(intent1);
                } else {
                    add_friend.setText("加为好友");
                    // The request's outcome arrives later in onAddFriend, not as a return value
                    // here.
                    presenter.addFriend(id, userName, "", "你好");
                }

                break;
        }
    }

    @Override
    public void initView() {
        // Created with this activity as its view, which is how onAddFriend receives the result of
        // addFriend.
        presenter = new FriendshipManagerPresenter(this);

        // Both extras come from the starting intent; userName is also used later for the avatar
        // initials.
        userName = getIntent().getExtras().getString("name");
        userId = getIntent().getExtras().getString("id");
        tvuser.setText(userName);
    }

    @Override
    public void initData() {
        // Dismissed in onFinished, which runs after both success and error, so the dialog does not
        // stay on screen.
        loading.show();
        String url = AppShareData.getHost() + "/api/user/getUserInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("PID", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("管理人信息", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        tv_1.setText(TextUtil.isEmptyText(json.optString("sex")));
                        tv_2.setText(TextUtil.isEmptyText(json.optString("job")));
                        iphone = TextUtil.isEmptyText(json.optString("iphone"));
                        tv_3.setText(iphone);
                        tv_4.setText(TextUtil.isEmptyText(json.optString("email")));
                        tv_5.setText(TextUtil.isEmptyText(json.optString("phone")));
                        // Friendship is checked against FriendshipInfo's local data for this login
                        // name, not asked from the server.
                        id = json.optString("LoginName");
                        isfriend = FriendshipInfo.getInstance().isFriend(id);
                        // With no avatar, the picture is hidden and the text avatar shows the
                        // name's last two characters. A four-character name shows its third and
                        // fourth characters, and a name of two characters or fewer shows in full.
                        if (TextUtil.isEmptyText(json.optString("avatar")).length() == 0) {
                            civhead.setVisibility(View.GONE);
                            civheads.setVisibility(View.VISIBLE);
                            if (userName.length() > 2) {
                                civheads.setText(userName.substring(userName.length() - 2, userName.length()));
                            } else {
                                civheads.setText(userName);
                            }
                        } else {
                            civheads.setVisibility(View.GONE);
                            // The text avatar is hidden only in this branch, so it stays visible
                            // if the layout shows it by default and the avatar is missing.
                            ImageUtils.display(civhead, TextUtil.isEmptyText(json.optString("avatar")), true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    toast(res.getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("Info[]=", throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    /**
     * Empty; this screen's clicks are handled by onClicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onAddFriend(TIMFriendStatus status) {
        // Four results (pending, already added, the other side refusing all requests, being on the
        // other side's blacklist) show a toast and close the screen. A self-blacklist result does
        // nothing, and any other status shows the error text without closing the screen.
        switch (status) {
            case TIM_ADD_FRIEND_STATUS_PENDING:
                Toast.makeText(CanteenUserActivity.this, getResources().getString(R.string.add_friend_succeed), Toast.LENGTH_SHORT).show();
                CanteenUserActivity.this.finish();
                break;
            case TIM_FRIEND_STATUS_SUCC:
                Toast.makeText(CanteenUserActivity.this, getResources().getString(R.string.add_friend_added), Toast.LENGTH_SHORT).show();
                CanteenUserActivity.this.finish();
                break;
            case TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD:
                Toast.makeText(CanteenUserActivity.this, getResources().getString(R.string.add_friend_refuse_all), Toast.LENGTH_SHORT).show();
                CanteenUserActivity.this.finish();
                break;
            case TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST:
                Toast.makeText(CanteenUserActivity.this, getResources().getString(R.string.add_friend_to_blacklist), Toast.LENGTH_SHORT).show();
                CanteenUserActivity.this.finish();
                break;
            case TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST:
                break;
            default:
                Toast.makeText(CanteenUserActivity.this, getResources().getString(R.string.add_friend_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Required by FriendshipManageView; this screen never deletes friends, so nothing is done.
     */
    @Override
    public void onDelFriend(TIMFriendStatus status) {

    }

    /**
     * Also required by the interface and left empty, because groups are not changed here.
     */
    @Override
    public void onChangeGroup(TIMFriendStatus status, String groupName) {

    }
}
