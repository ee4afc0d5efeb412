/*
 * Feeds an ExpandableListView with monthly record summaries. Each RecordModel is a group row, and
 * its child data list supplies the per-day rows beneath it. Group rows show a title and a count.
 * They also show a section header, but only on the first group of each record type, which
 * getPositionForSection finds by scanning the list from the top. Both row kinds reuse inflated
 * views through holder objects stored in the view tag, and the order of the list passed in decides
 * where the headers land.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.RecordModel;
import com.velmevo.xyaq.school.util.DateUtils;

import java.util.List;

public class RecordAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    List<RecordModel> data;

    public RecordAdapter(Context context, List<RecordModel> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child data is null reports zero children, so the list never asks
        // getChildView for its rows; getChild and getChildView depend on this and index the child
        // list without a null check.
        return data.get(groupPosition).getChildData() == null ? 0 : data.get(groupPosition).getChildData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChildData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id follows the slot, not
        // the record, when the list is reordered.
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
        ViewHolderGroup holderGroup;
        // A row is inflated only when no recycled view is offered; the holder keeps the looked-up
        // views so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_group, null);
            holderGroup = new ViewHolderGroup();
            holderGroup.groupType = ((TextView) convertView.findViewById(R.id.tv_type));
            holderGroup.groupTitle = ((TextView) convertView.findViewById(R.id.tv_title_group));
            holderGroup.groupCount = ((TextView) convertView.findViewById(R.id.tv_count));
            holderGroup.groupImage = ((ImageView) convertView.findViewById(R.id.iv_right));
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }

        holderGroup.groupTitle.setText(data.get(groupPosition).getTitle());
        holderGroup.groupCount.setText(data.get(groupPosition).getCountGroup() + "次");
        holderGroup.groupImage.setTag(groupPosition);
        int type = data.get(groupPosition).getType();
        // For group types [1, 1, 2] the first index of type 1 is 0 and of type 2 is 2, so groups 0
        // and 2 show a header and group 1 hides it.
        int positionForSection = getPositionForSection(type);
        if (groupPosition == positionForSection) {
            holderGroup.groupType.setVisibility(View.VISIBLE);
            if (type == 1) {
                holderGroup.groupType.setText("巡查月度汇总");
            } else if (type == 2) {
                holderGroup.groupType.setText("日任务月度汇总");
            } else if (type == 3) {
                holderGroup.groupType.setText("周任务月度汇总");
            } else {
                holderGroup.groupType.setText("月任务月度汇总");
            }
        } else {
            // GONE, so groups after the first of their type take no header space.
            holderGroup.groupType.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the arrow's space so titles stay aligned when a group has nothing to
        // expand; otherwise the arrow points down while expanded and right while collapsed, reset
        // on every bind because recycled rows may come from a group in the other state.
        if (data.get(groupPosition).getChildData() == null) {
            holderGroup.groupImage.setVisibility(View.INVISIBLE);
        } else {
            holderGroup.groupImage.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holderGroup.groupImage.setImageResource(R.mipmap.ic_arrow_down);
            } else {
                holderGroup.groupImage.setImageResource(R.mipmap.ic_arrow_right);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_child, null);
            holderChild = new ViewHolderChild();
            holderChild.childCount = ((TextView) convertView.findViewById(R.id.tv_count_child));
            holderChild.childTime = ((TextView) convertView.findViewById(R.id.tv_day));
            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }

        // The child list is non-null here, because a null list gives the group zero children.
        RecordModel.ChildData model = data.get(groupPosition).getChildData().get(childPosition);
        // The weekday text comes from DateUtils for the same day value that is printed before it
        // in brackets.
        String dayWeeks = DateUtils.getDayWeeks(model.getDay());

        holderChild.childTime.setText(model.getDay() + "  (" + dayWeeks + ")");
        holderChild.childCount.setText(model.getNum() + "次");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ViewHolderGroup {
        public TextView groupTitle;
        public TextView groupCount;
        public TextView groupType;
        public ImageView groupImage;
    }

    public static class ViewHolderChild {
        public TextView childTime;
        public TextView childCount;
    }

    /**
     * Returns the index of the first group whose type equals section, or -1 if none matches; it
     * scans from index 0 on every call, so each group bind walks the list up to that section's
     * first group.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getGroupCount(); i++) {
            int sortStr = data.get(i).getType();
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }
}
