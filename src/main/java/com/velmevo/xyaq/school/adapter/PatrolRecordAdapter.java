/*
 * Feeds an expandable list of patrol records in which each PatrolRecordGroupModel is a group row
 * showing its month. Each of the group's child models is a row with a date, a time range, a time,
 * an address and a patrol status. Holders fill their fields through ButterKnife annotations once
 * per inflated row and are reused through the view tag. The status text and color depend only on
 * the status string.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.PatrolRecordChildModel;
import com.velmevo.xyaq.school.model.PatrolRecordGroupModel;

import java.util.List;

public class PatrolRecordAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    List<PatrolRecordGroupModel> data;
    private Context context;
    private CallFriend call;

    public PatrolRecordAdapter(Context context, List<PatrolRecordGroupModel> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getGroupCount() {
        return data.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null; an empty list gives a group with no rows.
        return data.get(groupPosition).getChildModels().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChildModels().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group and are combined with the group id by the base
        // class.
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
        if (convertView == null) {
            // A fresh row gets a holder whose constructor binds the annotated fields; recycled
            // rows reuse that holder.
            convertView = inflater.inflate(R.layout.explist_item_group_patrol, null);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        holder.groupTitle.setText(data.get(groupPosition).getMonth());
        holder.imageView.setTag(groupPosition);
        return convertView;
    }
    /**
     * 组员信息
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.explist_item_child_patrol, null);
            holder = new ViewHolderChild(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        PatrolRecordChildModel model =
                data.get(groupPosition).getChildModels().get(childPosition);
        // The date goes into the field named childWeek and the time range into childContent.
        holder.childWeek.setText(model.getPatrolDate());
        holder.childContent.setText(model.getTimeRange());
        holder.childTime.setText(model.getPatrolTime());
        holder.childAddress.setText(model.getPatrolAddress());
        // Only the exact string "0" counts as not patrolled; any other value, such as "1" or "",
        // shows as patrolled. Both branches set the color so a recycled row never keeps red text
        // from an earlier record.
        if (model.getPatrolStatus().equals("0")){
            holder.childStatus.setTextColor(Color.RED);
            holder.childStatus.setText(R.string.tv_patrol_not);
        }else {
            holder.childStatus.setTextColor(ContextCompat.getColor(context,R.color.common_bg));
            holder.childStatus.setText(R.string.tv_patrol_has);
        }
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    public static class ViewHolderGroup {
        @Bind(R.id.tv_item_img) public ImageView imageView;
        @Bind(R.id.tv_item_title) public TextView groupTitle;
        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public static class ViewHolderChild {
        @Bind(R.id.tv_week)
        public TextView childWeek;
        @Bind(R.id.tv_item_content)
        public TextView childContent;
        @Bind(R.id.tv_item_address)
        public TextView childAddress;
        @Bind(R.id.tv_item_status)
        public TextView childStatus;
        @Bind(R.id.tv_item_time)
        public TextView childTime;

        public ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public void setCallFriend(CallFriend call) {
        this.call = call;
    }
    /**
     * Takes the child index first, then the group index.
     */
    public interface CallFriend {
        void Call(int childPosition, int groupPosition);
    }
}
