/*
 * Shows a contact's profile and lets the user message, befriend, report or phone them. initView
 * reads the name and id from the launching intent, checks the instant-messaging friend list, and
 * wires the main button either to open a one-to-one chat or to send a friend request through the
 * Tencent friendship presenter. initData then posts the id to the user-info endpoint, fills the
 * sex, job, email and phone fields, and stores the values that the call and avatar handlers read
 * later. onAddFriend reacts to the result of a friend request by showing a message and then either
 * closing the screen or switching the button to chat mode.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.im.model.FriendshipInfo;
import com.velmevo.xyaq.school.im.ui.ChatActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendStatus;
import com.tencent.qcloud.presentation.presenter.FriendshipManagerPresenter;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipManageView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友详细信息
 */
public class FriendsDetailActivity extends BaseActivity implements View.OnClickListener, FriendshipManageView {
    @Bind(R.id.fdetail_tv)
    TextView fdetail_tv;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.add_friend)
    TextView add_friend;
    /**
     * Display name from the launching intent; shown in the header and passed as the second
     * argument of addFriend.
     */
    private String name;
    /**
     * Stays false when no id was passed, so the screen then offers the add-friend action.
     */
    private boolean isfriend = false;
    /**
     * Login name of the contact; used as the chat identity, the friend-request target and the
     * LoginName parameter of initData, so initData depends on initView having set it.
     */
    private String id;
    private FriendshipManagerPresenter presenter;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_post)
    TextView tv_post;
    @Bind(R.id.tv_email)
    TextView tv_email;
    @Bind(R.id.tv_machine)
    TextView tv_machine;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.fdetail_img)
    ImageView fdetail_img;
    @Bind(R.id.call_friend)
    TextView call_friend;
    /**
     * Filled by initData; it stays null until the response arrives, so an early tap on the call
     * button only shows the no-phone toast.
     */
    private String iphone;//手机号
    private String phone;//办公电话
    private String email;
    private String job;
    private String sex;
    private String avatar;

    @Bind(R.id.tvSR)
    TextView tvSR;

    public FriendsDetailActivity() {
        super(R.layout.activity_friend_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_friend_detail;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        name = getIntent().getStringExtra("name");
        fdetail_tv.setText(name);
        id = getIntent().getStringExtra("id");
        // Without an id the friend lookup is skipped and isfriend keeps its false default.
        if (id != null) {
            isfriend = FriendshipInfo.getInstance().isFriend(id);
        }
        presenter = new FriendshipManagerPresenter(this);
        if (isfriend) {
            add_friend.setText("发送信息");
            add_friend.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("identify", id);
                intent.putExtra("type", TIMConversationType.C2C);
                // The chat title is taken from the cached friend profile rather than from the name
                // passed in the intent.
                intent.putExtra("title", FriendshipInfo.getInstance().getProfile(id).getName());
                startActivity(intent);
            });
        } else {
            add_friend.setText("加为好友");
            // The result is delivered later through onAddFriend, because this activity was handed
            // to the presenter as its view.
            add_friend.setOnClickListener(v -> presenter.addFriend(id, name, "", "你好"));
        }

        tvSR.setOnClickListener(view -> {
            skip(ToReportActivity.class, SkipType.RIGHT_IN);
        });

        call_friend.setOnClickListener(v -> {
            // The number is checked on each tap, so it reflects whatever initData has stored by
            // then.
            if (TextUtil.isEmpty(iphone)) {
                toast("该人员暂无电话信息");
            } else new AlertView("拨打电话", "拨打：" + iphone, "取消",
                    new String[]{"呼叫"}, null, FriendsDetailActivity.this, AlertView.Style.Alert, (o, position) -> {
                // The dialog has one extra button, 呼叫, at position 0; only a non-negative position
                // opens the dialer.
                if (position >= 0) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + iphone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }).show();
        });

    }

    private FinalHttp fh = new FinalHttp();

    @Override
    public void initData() {
        // The server base address comes from saved preferences under xg_IPhost, and the request
        // path is appended to it.
        String IPhost = PrefsHelper.getPrefsHelper(mContext).getPref("xg_IPhost", "");
        AjaxParams ap = new AjaxParams();
        ap.put("LoginName", id);
        fh.post(IPhost + "/api/user/getUserInfo", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("好友信息", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" counts as success; any other status shows the server's message
                // as a toast.
                if (res.getStatus().equals("1")) {
                    try {
                        // The profile is parsed from the response's host field; optString returns
                        // "" for absent keys, so missing fields show as blank text instead of
                        // raising an error.
                        JSONObject json = new JSONObject(res.getHost());
                        avatar = json.optString("avatar");
                        sex = json.optString("sex");
                        job = json.optString("job");
                        email = json.optString("email");
                        iphone = json.optString("iphone");
                        phone = json.optString("phone");
                        tv_phone.setText(iphone);
                        tv_machine.setText(phone);
                        tv_email.setText(email);
                        tv_post.setText(job);
                        tv_sex.setText(sex);
                        // The image and its click-to-enlarge handler are only set up when an
                        // avatar URL came back; without one the image keeps its layout default and
                        // is not clickable.
                        if (!TextUtil.isEmpty(avatar)) {
                            ImageUtils.display(fdetail_img, avatar, true);
                            fdetail_img.setOnClickListener(v -> {
                                Bundle bundle = new Bundle();
                                bundle.putString(ImageShowActivity.EXTRA_IMAGE, avatar);
                                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else BaseActivity.toast(res.getMsg());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request is only printed, and the fields keep their layout text.
                System.out.println(strMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps the friend-request status to feedback. A pending request and both refusal cases close
     * the screen, an immediate success turns the button into the same chat launcher as initView's
     * friend branch, a self-blacklist status does nothing, and any other status only shows an
     * error toast while the screen stays open.
     */
    @Override
    public void onAddFriend(TIMFriendStatus status) {
        switch (status) {
            case TIM_ADD_FRIEND_STATUS_PENDING:
                Toast.makeText(this, getResources().getString(R.string.add_friend_succeed), Toast.LENGTH_SHORT).show();
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case TIM_FRIEND_STATUS_SUCC:
                Toast.makeText(this, getResources().getString(R.string.add_friend_added), Toast.LENGTH_SHORT).show();
                add_friend.setText("发送信息");
                add_friend.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("identify", id);
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("title", FriendshipInfo.getInstance().getProfile(id).getName());
                    startActivity(intent);
                });
                break;
            case TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST:
                break;
            case TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST:
                Toast.makeText(this, getResources().getString(R.string.add_friend_to_blacklist), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD:
                Toast.makeText(this, getResources().getString(R.string.add_friend_refuse_all), Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                Toast.makeText(this, getResources().getString(R.string.add_friend_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDelFriend(TIMFriendStatus status) {

    }

    @Override
    public void onChangeGroup(TIMFriendStatus status, String groupName) {

    }
}
