/*
 * Lists the IM groups returned by TIMGroupManager and opens a group chat for a tapped row.
 * initView sets up the title bar and empty view, then calls initGroup. initGroup fetches the
 * groups asynchronously, copies each group's name, face URL and id into a FriendsModel in the
 * shared data list, and installs a new adapter over that list. initData attaches the click
 * handler, which reads the same data list by position. A failed fetch turns the empty view into a
 * retry button.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.im.ui.ChatActivity;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    CommonAdapter<FriendsModel> adapter;

    /**
     * Filled only in initGroup's success callback and never cleared, so every successful fetch
     * appends to it.
     */
    private List<FriendsModel> data = new ArrayList<>();

    public GroupActivity() {
        super(R.layout.activity_group);
    }

    @Override
    public int getTitleName() {
        return R.string.title_group_data;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        listView.setEmptyView(emptyView);
        // This tip shows whenever the list has no rows, including before any groups load.
        emptyView.setEmptyTip(R.string.tv_default_group, 0);

        initGroup();
    }

    /**
     * 群
     */
    private void initGroup() {
        // Both callbacks hide the loading view; on success this happens only after the adapter is
        // set.
        loadingView.showLoading();
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int i, String s) {
                System.out.println("***" + s);
                loadingView.hideLoading();
                toast(s);
                // The retry listener removes itself before refetching, so further taps during one
                // request start no more fetches; a later error installs it again.
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emptyView.setOnClickListener(null);
                        initGroup();
                    }
                });
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                // Each group maps to one row with name, face URL and group id; content and time
                // are not set here.
                for (int i = 0; i < timGroupBaseInfos.size(); i++) {
                    FriendsModel model = new FriendsModel();
                    model.setName(timGroupBaseInfos.get(i).getGroupName());
                    model.setImage(timGroupBaseInfos.get(i).getFaceUrl());
                    model.setId(timGroupBaseInfos.get(i).getGroupId());
                    data.add(model);
                }
                // Every successful fetch builds a new adapter instead of notifying an existing
                // one.
                adapter = new CommonAdapter<FriendsModel>(mContext, data, R.layout.list_item_friends) {
                    @Override
                    public void convert(MyViewHolder holder, FriendsModel friendsModel) {
                        holder.setText(R.id.tv_item_title, friendsModel.getName()).setText(R.id.tv_item_content, friendsModel.getContent()).setText(R.id.tv_item_time, friendsModel.getTime());
                        ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                        ImageUtils.display(iv, friendsModel.getImage(), 6);
                    }
                };
                listView.setAdapter(adapter);
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat screen receives the group id as identify, the Group conversation type,
                // and the group name as title.
                intent.putExtra("identify", data.get(i).getId());
                intent.putExtra("type", TIMConversationType.Group);
                intent.putExtra("title", data.get(i).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
