/*
 * Adapts a list of MonitorNewModel to an ExpandableListView; the constructor splits each model
 * into a group name and its child list, and keeps both in lists indexed by group position. Group
 * rows show the name with a count of that group's children. Child rows show the channel name with
 * a fixed online label. Row views are reused through holders stored as view tags and bound with
 * ButterKnife. setChild appends into an existing child list and does not call notifyDataSetChanged
 * itself.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.MonitorChildModel;
import com.velmevo.xyaq.school.model.MonitorNewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控更多个人列表数据
 */

public class MonitorExpandableAdapter extends BaseExpandableListAdapter {

    List<MonitorNewModel> data;
    /**
     * child and group run parallel to data: index i in each refers to data.get(i).
     */
    List<List<MonitorChildModel>> child;
    List<String> group;
    Context context;

    public MonitorExpandableAdapter(Context context, List<MonitorNewModel> data) {
        super();
        this.context = context;
        this.data = data;
        group = new ArrayList<>();
        child = new ArrayList<>();
        // Each list returned by getList is stored as given, and setChild later appends to it.
        for (int i = 0; i < data.size(); i++) {
            group.add(data.get(i).getGroup_name());
            child.add(data.get(i).getList());
        }
    }

    /**
     * Appends to the child list at index group; an index outside the range built by the
     * constructor throws IndexOutOfBoundsException.
     */
    public void setChild(int group, List<MonitorChildModel> dataChild) {
        child.get(group).addAll(dataChild);
    }

    @Override
    public int getGroupCount() {
        // Counts groups from data, while group and child were filled only once, in the
        // constructor.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // A null child list counts as 0, and any exception, such as a position past the end of
            // child, is printed and also yields 0.
            return child.get(groupPosition) == null ? 0 : (child.get(groupPosition).size() == 0 ? 0 : child.get(groupPosition).size());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderGroup groupHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.explist_group_monitor, null);
            groupHolder = new ViewHolderGroup(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) convertView.getTag();
        }

        if (group.get(groupPosition) != null) {
            // Example: a group named "A" with 3 children reads "A(3个监控)"; a null child list shows
            // 0.
            groupHolder.groupTitle.setText(group.get(groupPosition) + "(" + (child.get(groupPosition) == null ? 0 : child.get(groupPosition).size())+"个监控)");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderChild childHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.explist_item_child_monitor, null);
            childHolder = new ViewHolderChild(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewHolderChild) convertView.getTag();
        }
        if (child.get(groupPosition).get(childPosition) != null) {
            childHolder.tv_item_title.setText(child.get(groupPosition).get(childPosition).getChannelName());
            // The second line always shows "在线", whatever the child model holds.
            childHolder.tv_item_address.setText("在线");
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders are stored as view tags in getGroupView and getChildView, so a recycled view skips
     * the view lookup.
     */
    public static class ViewHolderGroup {
        @Bind(R.id.tv_title)
        public TextView groupTitle;

        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewHolderChild {

        @Bind(R.id.tv_item_title)
        public TextView tv_item_title;

        @Bind(R.id.tv_item_address)
        public TextView tv_item_address;

        public ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
