/*
 * Feeds an expandable list of organization units, each a group row with its name and a bracketed
 * count, whose children are FriendsModel rows. A child row shows the name, content text, time, and
 * either a loaded picture or a colored text badge. The check icon is always hidden here. Views are
 * reused through holders kept in each view's tag, and click listeners are re-attached on every
 * bind. A row click reports a selection through CheckPerson when check is true and otherwise opens
 * FriendsDetailActivity with the person's name and id. The call button reports through CallFriend.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.FriendsModel;
import com.velmevo.xyaq.school.model.OrganizationalModel;
import com.velmevo.xyaq.school.ui.FriendsDetailActivity;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class OrganizationalAdapter extends BaseExpandableListAdapter {
    public int xToMove = 0;
    public boolean check = false;// 是否进入选择人员
    private LayoutInflater inflater;
    List<OrganizationalModel> data;
    private Context context;
    private CallFriend call;
    /**
     * Static, so each constructor's fresh empty list replaces the one shared by all instances.
     */
    public static List<View> listV;
    /**
     * Leaves check false, so row clicks open the detail screen.
     */
    public OrganizationalAdapter(Context context, List<OrganizationalModel> data) {
        this.data = data;
        this.context = context;
        this.xToMove = ScreenUtil.dip2px(context, 180);
        listV = new ArrayList<View>();
        inflater = LayoutInflater.from(context);
    }
    /**
     * check is read at click time by the row listener, so setting the public field later also
     * changes the behavior of rows already shown.
     */
    public OrganizationalAdapter(Context context, List<OrganizationalModel> data,boolean check) {
        this.data = data;
        this.context = context;
        this.check=check;
        this.xToMove = ScreenUtil.dip2px(context, 180);
        listV = new ArrayList<View>();
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return data.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's friend list must be non-null; an empty list gives a group with no children.
        return data.get(groupPosition).getFriends().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getFriends().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat in every group; BaseExpandableListAdapter joins them with the group id,
        // and no stability is promised.
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 组标题
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolderGroup holder;
        // Only a fresh row is inflated and searched for its views; recycled rows get their holder
        // from the tag and must have every field rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.explist_item_group, null);
            holder = new ViewHolderGroup();
            holder.imageView = convertView.findViewById(R.id.tv_item_img);
            holder.groupTitle = convertView.findViewById(R.id.tv_item_title);
            holder.groupCount = convertView.findViewById(R.id.tv_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        holder.groupTitle.setText(data.get(groupPosition).getOrzName());
        // Shows the model's count field, not the friend list size; a count of 7 gives "(7)".
        holder.groupCount.setText("(" + data.get(groupPosition).getCount() + ")");
        holder.imageView.setTag(groupPosition);
        return convertView;
    }

    /**
     * 组员信息
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ListView listView = (ListView) parent;
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.explist_item_child, null);
            holder = new ViewHolderChild();
            holder.imageView = convertView.findViewById(R.id.civ_head);
            holder.imageViews = convertView.findViewById(R.id.civ_heads);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            holder.childTitle = convertView.findViewById(R.id.tv_item_title);
            holder.childContent = convertView.findViewById(R.id.tv_item_content);
            holder.childTime = convertView.findViewById(R.id.tv_item_time);
            holder.addFriend = convertView.findViewById(R.id.btn_add_friend);
            holder.callFriend = convertView.findViewById(R.id.btn_call_friend);
            holder.itemView=convertView.findViewById(R.id.list_item_friends);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        FriendsModel friendsModel =
                data.get(groupPosition).getFriends().get(childPosition);
        // Hidden on every bind, so rows never show a selection mark here even when check is true.
        holder.iv_check.setVisibility(View.GONE);
        holder.childTitle.setText(friendsModel.getName());
        holder.childContent.setText(
                friendsModel.getContent().length() > 0 ? friendsModel.getContent() : "暂无职称");
        holder.childTime.setText(friendsModel.getTime());
        holder.imageView.setTag(friendsModel.getImage());
        holder.imageViews.setTag(friendsModel.getImage());
        if (holder.imageView.getTag().equals(data.get(groupPosition).getFriends().get(childPosition).getImage())
                ||holder.imageViews.getTag().equals(data.get(groupPosition).getFriends().get(childPosition).getImage())){
            // An empty image string or one equal to a fixed URL string means no picture, so the
            // badge replaces the image view.
            if (friendsModel.getImage().length() == 0 ||
                    friendsModel.getImage().equals("http://login.school.example/uploads/") ) {
                holder.imageView.setVisibility(View.GONE);
                holder.imageViews.setVisibility(View.VISIBLE);
                String name=friendsModel.getName();
                // mutate() keeps the color change on this row's background instead of the drawable
                // state shared with other rows.
                GradientDrawable mGroupDrawable = ((GradientDrawable) holder.imageViews.getBackground().mutate());
                // Picks a color by child index modulo the array length: with 6 colors, child 8
                // gets index 2, so colors repeat every array length.
                mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[childPosition % PrefsHelper.color.length]));
                // Longer names are cut to their last two characters, so ABCDE shows DE; shorter
                // names show in full.
                if (name.length()>2){
                    holder.imageViews.setText(name.substring(name.length()-2));
                }else {
                    holder.imageViews.setText(name);
                }
            } else {
                // Visibility is set both ways in each branch because a recycled row may come from
                // the badge case.
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageViews.setVisibility(View.GONE);
                ImageUtils.display(holder.imageView, friendsModel.getImage(), true);

            }
        }
        // Re-attached on each bind so the captured positions belong to the row currently
        // displayed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check){
                    // The selection callback must be set through checkPerson(CheckPerson) before a
                    // click in selection mode.
                    checkPerson.checkPerson(groupPosition,childPosition);
                }else {
                    // The detail screen receives the person's name and id under the keys "name"
                    // and "id".
                    Intent intent = new Intent(context, FriendsDetailActivity.class);
                    intent.putExtra("name", data.get(groupPosition).getFriends()
                            .get(childPosition).getName());
                    intent.putExtra("id", data.get(groupPosition).getFriends()
                            .get(childPosition).getId());
                    context.startActivity(intent);
                }
            }
        });

        holder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast with the child and group indexes.
                Toast.makeText(context, childPosition + "===" + groupPosition + "添加好友",
                        Toast.LENGTH_SHORT).show();
            }
        });

        holder.callFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CallFriend must be set first; note the child index comes before the group index.
                call.Call(childPosition, groupPosition);
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    public static class ViewHolderGroup {
        public ImageView imageView;
        public TextView groupTitle;
        public TextView groupCount;
    }
    /**
     * imageView shows a loaded picture and imageViews a text badge; binding makes one visible and
     * hides the other.
     */
    public static class ViewHolderChild {
        public View itemView;
        public ImageView imageView;
        public TextView imageViews;
        public ImageView iv_check;
        public TextView childTitle;
        public TextView childContent;
        public TextView childTime;
        public Button addFriend;
        public Button callFriend;
    }
    public void setCallFriend(CallFriend call) {
        this.call = call;
    }
    public interface CallFriend {
        void Call(int childPosition, int groupPosition);
    }

    public CheckPerson checkPerson;
    /**
     * Stores the selection callback; it has the same name as the interface method but takes the
     * listener.
     */
    public void checkPerson (CheckPerson call) {
        this.checkPerson = call;
    }
    public interface CheckPerson {
        /**
         * Called as (groupPosition, childPosition), the reverse of CallFriend's argument order.
         */
        void checkPerson(int groupPosition, int childPosition);
    }

}
