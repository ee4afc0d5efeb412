/*
 * Lists the user's IM groups and friends in two lists and opens ChatActivity when a row is tapped:
 * a group chat for groups and a one-to-one (C2C) chat for friends. initView builds both adapters
 * over the data and dataGroup lists. initData then copies the cached friends synchronously and
 * calls initGroup, which appends groups when the group-list callback returns. Pull-to-refresh
 * clears both lists and repeats that load, while load-more fetches nothing. As a
 * FriendshipManageView it also turns add-friend results into toasts.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.im.model.FriendProfile;
import com.velmevo.xyaq.school.im.model.FriendshipInfo;
import com.velmevo.xyaq.school.im.ui.ChatActivity;
import com.velmevo.xyaq.school.im.utils.PushUtil;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipManageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友与群组列表
 */
public class MyFriendFragment extends BaseFragment implements FriendshipManageView {

    @Bind(R.id.lv_friend)
    MyListView lvFriend;
    @Bind(R.id.lv_group)
    MyListView lvGroup;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;
    CommonAdapter<FriendProfile> adapter;
    CommonAdapter<FriendsModel> adapterGroup;
    /**
     * Both lists stay null until initView creates them; the adapters and click listeners read them
     * directly.
     */
    private List<FriendProfile> data = null;
    private List<FriendsModel> dataGroup = null;

    public MyFriendFragment() {
        super(R.layout.fragment_my_friend);
    }

    @Override
    protected void initView(View view) {
        data = new ArrayList<>();//好友
        dataGroup = new ArrayList<>();//群组
        adapter = new CommonAdapter<FriendProfile>(mContext, data, R.layout.list_item_friends) {
            @Override
            public void convert(MyViewHolder holder, FriendProfile friendsModel) {
                holder.setText(R.id.tv_item_title, friendsModel.getName())
                        .setText(R.id.tv_item_content, friendsModel.getDescription());
                ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                TextView head = (TextView) holder.getView(R.id.civ_heads);
                // An empty avatar URL switches the row to the text badge. The badge gets a random
                // color from PrefsHelper.color and the last two characters of the name, so "abcde"
                // shows "de", and a name of two characters or fewer is shown whole.
                if (friendsModel.getAvatarUrl().length() == 0) {
                    iv.setVisibility(View.GONE);
                    head.setVisibility(View.VISIBLE);
                    String name = friendsModel.getName();
                    // mutate gives this row its own copy of the background drawable, so setting
                    // its color does not recolor other views sharing it; the color is picked anew
                    // on every bind.
                    GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();
                    // Math.random() times the array length, cast to int, gives an index from 0 to
                    // length minus 1.
                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * (PrefsHelper.color.length))]));
                    if (name.length() > 2) {
                        head.setText(name.substring(name.length() - 2));
                    } else {
                        head.setText(name);
                    }
                } else {
                    iv.setVisibility(View.VISIBLE);
                    head.setVisibility(View.GONE);
                    ImageUtils.display(iv, friendsModel.getAvatarUrl(), true);
                }
            }
        };
        lvFriend.setAdapter(adapter);
        // The position is used as an index into dataGroup; the group id, the Group conversation
        // type and the group name go to ChatActivity as identify, type and title.
        lvGroup.setOnItemClickListener((adapterView, view1, position, id) -> {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("identify", dataGroup.get(position).getId());
            intent.putExtra("type", TIMConversationType.Group);
            intent.putExtra("title", dataGroup.get(position).getName());
            startActivity(intent);
            // overridePendingTransition exists only from API level 5, the level after DONUT, so
            // the slide animation is applied only there.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                getActivity().overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
            }
        });
        lvFriend.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent(mContext, ChatActivity.class);
            // Friends pass their identify value with the C2C type, read from data by the tapped
            // position.
            intent.putExtra("identify", data.get(position).getIdentify());
            intent.putExtra("type", TIMConversationType.C2C);
            intent.putExtra("title", data.get(position).getName());
            startActivity(intent);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                getActivity().overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
            }
        });
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // After one second, both lists are cleared before reloading because initData and
                // initGroup only append; refreshFinish runs before the group callback returns.
                layout.postDelayed(() -> {
                    dataGroup.clear();
                    adapterGroup.notifyDataSetChanged();
                    data.clear();
                    initData();
                    layout.refreshFinish(0);
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    // Nothing more is loaded; the gesture is just ended after one second.
                    layout.loadmoreFinish(0);
                }, 1000);
            }
        });
        // adapterGroup is assigned before initData runs, and the refresh lambda only runs after a
        // pull, so it is set by then.
        adapterGroup = new CommonAdapter<FriendsModel>(mContext, dataGroup, R.layout.list_item_friends) {
            @Override
            public void convert(MyViewHolder holder, FriendsModel friendsModel) {
                holder.setText(R.id.tv_item_title, friendsModel.getName())
                        .setText(R.id.tv_item_content, friendsModel.getContent())
                        .setText(R.id.tv_item_time, friendsModel.getTime());
                ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                ImageUtils.display(iv, TextUtil.isEmptyText(friendsModel.getImage(), ""), true, R.drawable.head_group, R.drawable.head_group);

            }
        };
        lvGroup.setAdapter(adapterGroup);
        initData();
    }

    /**
     * Appends the cached friends to data without clearing it, so a caller must clear first to
     * avoid duplicates, as refresh does. Any exception from the lookup is caught and printed, so
     * initGroup still runs.
     */
    private void initData() {
        try {
            List<FriendProfile> datas = FriendshipInfo.getInstance().getFriends().get("");
            if (datas != null && datas.size() > 0) {
                data.addAll(datas);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initGroup();
    }

    /**
     * The group list arrives asynchronously. On success each group becomes a FriendsModel with its
     * name, face URL and id, appended to dataGroup. onError only logs, leaving the list as it was.
     */
    private void initGroup() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.i("群组列表onError", s);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                for (int i = 0; i < timGroupBaseInfos.size(); i++) {
                    FriendsModel model = new FriendsModel();
                    model.setName(timGroupBaseInfos.get(i).getGroupName());
                    model.setImage(timGroupBaseInfos.get(i).getFaceUrl());
                    model.setId(timGroupBaseInfos.get(i).getGroupId());
                    dataGroup.add(model);
                }
                if (adapterGroup != null) {
                    adapterGroup.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getTitleName() {
        // Returns 0, so this fragment supplies no title string resource.
        return 0;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        PushUtil.getInstance().reset();
    }

    @Override
    public void onAddFriend(TIMFriendStatus status) {
        LogUtils.i("通讯录", "" + status);
        switch (status) {
            case TIM_ADD_FRIEND_STATUS_PENDING:
                ToastUtils.show(getResources().getString(R.string.add_friend_succeed));
                break;
            case TIM_FRIEND_STATUS_SUCC:
                ToastUtils.show(getResources().getString(R.string.add_friend_added));
                break;
            case TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD:
                ToastUtils.show(getResources().getString(R.string.add_friend_refuse_all));
                break;
            case TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST:
                ToastUtils.show(getResources().getString(R.string.add_friend_to_blacklist));
                break;
            case TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST:
                break;
            default:
                ToastUtils.show(getResources().getString(R.string.add_friend_error));
        }
    }

    @Override
    public void onDelFriend(TIMFriendStatus status) {

    }

    @Override
    public void onChangeGroup(TIMFriendStatus status, String targetGroupName) {

    }

}
