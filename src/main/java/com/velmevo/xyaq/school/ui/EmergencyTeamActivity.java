/*
 * Shows an emergency team as a grouped list. The list passed in the intent is flattened into
 * header rows and member rows, and a RecyclerView adapter draws them with two layouts. initView
 * reads the extras, builds data, sets up the title bar and the full-screen empty view, and then
 * attaches the adapter; initData and onClick do nothing. Tapping a member's call icon opens a
 * confirm dialog, and confirming opens the phone dialer with that member's number.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EmePeopleVO;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmergencyTeamActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.recyclerView)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    TeamAdapter adapter;

    /**
     * Flattened rows the adapter reads by position: type "1" marks a group header and type "2"
     * marks a member.
     */
    List<EmePeopleVO> data = new ArrayList<>();
    /**
     * The group list as it arrived in the intent; each entry carries a group name and its nested
     * member list.
     */
    List<EmePeopleVO> temp;
    /**
     * Intent extra key under which callers put a serializable List<EmePeopleVO>.
     */
    public static final String EME_LIST = "list";

    @Override
    public int getTitleName() {
        return R.string.t_28;
    }

    public EmergencyTeamActivity() {
        super(R.layout.activity_emergency_team);
    }

    @Override
    public void initView() {
        // Unchecked cast: the extra must really be a List<EmePeopleVO>, or reading elements fails
        // later.
        temp = (List<EmePeopleVO>) getIntent().getExtras().getSerializable(EME_LIST);
        // Groups with an empty name are skipped along with all their members. Example: temp [A
        // with 2 members, "" with 1, B with 1] gives data [A header, a1, a2, B header, b1], five
        // rows.
        for (int i = 0; i < temp.size(); i++) {
            if (!TextUtil.isEmpty(temp.get(i).getGroup())) {
                // A header row is a new object that holds only the group name.
                EmePeopleVO eme = new EmePeopleVO();
                eme.setGroup(temp.get(i).getGroup());
                eme.setType("1");
                data.add(eme);
                for (int k = 0; k < temp.get(i).getList().size(); k++) {
                    // Member rows are the received objects themselves, so setting their type
                    // changes the objects in temp too.
                    EmePeopleVO e = temp.get(i).getList().get(k);
                    e.setType("2");
                    data.add(e);
                }
            }
        }

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        // Stretch the empty view to the screen width and height read from ScreenUtil's static
        // fields.
        ViewGroup.LayoutParams emptyLayoutParams = emptyView.getLayoutParams();
        ScreenUtil.getInstance(mContext);
        emptyLayoutParams.width = ScreenUtil.width;
        ScreenUtil.getInstance(mContext);
        emptyLayoutParams.height = ScreenUtil.height;
        emptyView.setLayoutParams(emptyLayoutParams);

        mRecyclerView.setEmptyView(emptyView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new TeamAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reads the outer data list directly, so the rows must be built before the adapter is
     * attached.
     */
    private class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type "1" maps to view type 1 (header); any other type maps to 2 (member).
            return (data.get(position).getType().equals("1")) ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // View type 1 inflates the group title layout; everything else inflates the member row
            // layout.
            if (viewType == 1) {
                holder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.text, parent, false));
            } else {
                MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team, parent, false));
                holder = myViewHolder;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Chooses the branch by holder class, which matches the view type chosen in
            // getItemViewType.
            if (holder instanceof TitleViewHolder) {
                final TitleViewHolder h = (TitleViewHolder) holder;
                h.tv_title.setText(data.get(position).getGroup());
            } else {
                final MyViewHolder h = (MyViewHolder) holder;

                // Loads the avatar, with the default head image as fallback.
                GlideLoadUtils.getInstance().glideLoad(mContext, data.get(position).getAvatar(), h.civ_head, R.mipmap.ic_default_head);
                h.tv_name.setText(data.get(position).getName());
                h.tv_phone.setText(data.get(position).getMobile());
                // The listener is set again on every bind, which replaces the one from the
                // holder's previous position, so the captured position is always the row shown.
                h.iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog text is the name, two tabs, then the mobile number passed
                        // through TextUtil.isEmptyText with an empty default.
                        new AlertView("即将拨打", data.get(position).getName() + "\t\t" + TextUtil.isEmptyText(data.get(position).getMobile(), ""), "取消",
                                new String[]{"确定"},
                                null, EmergencyTeamActivity.this, AlertView.Style.Alert, new
                                OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int i) {
                                // The code treats index -1 as the cancel button and any other
                                // index as the confirm button.
                                if (i == -1) {
                                    toast("取消");
                                } else {

                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    if (!TextUtil.isEmpty(data.get(position).getMobile())) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                                .parse("tel:" + data.get(position).getMobile()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        toast("用户未设置联系方式");
                                    }
                                }
                            }
                        }).show();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }


    /**
     * Header row holder; it looks up the group title view once, at creation.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_group_title);
        }
    }

    /**
     * Member row holder; it finds its four views once so binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_head;
        ImageView iv_call;
        TextView tv_name;
        TextView tv_phone;

        public MyViewHolder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);

        }
    }
}
