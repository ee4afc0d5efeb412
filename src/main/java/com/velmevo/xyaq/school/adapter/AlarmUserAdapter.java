/*
 * Shows users grouped into an expandable list, where each group is a UserAlarmModel and its
 * getList() supplies the child User rows. Group and child positions index straight into data and
 * its nested lists, so the list must not change without the adapter being notified. Each child row
 * shows a name, a role label taken from its member type, and a chosen or default icon taken from
 * isCheck(). When check is true, tapping a row reports its group and child positions through the
 * CheckPerson callback. The adapter never changes isCheck() itself, so the caller updates the
 * model and refreshes the list.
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
import com.velmevo.xyaq.school.model.UserAlarmModel;

import java.util.List;

public class AlarmUserAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * data is shared with the caller, who may toggle a User's check flag and then call
     * notifyDataSetChanged so the icons are redrawn.
     */
    public List<UserAlarmModel> data;
    /**
     * Gates row taps: when false, rows still show their check icons but clicks report nothing.
     */
    public boolean check;

    public AlarmUserAdapter(Context context, List<UserAlarmModel> data, boolean check) {
        this.data = data;
        this.check = check;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {

        return data.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return data.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are the plain positions, which is why hasStableIds returns false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolderGroup groupHolder;
        // Reuses the row the list passes in when there is one; the holder kept in its tag saves
        // the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.explist_item_group, null);
            groupHolder = new ViewHolderGroup();

            groupHolder.imageView = view.findViewById(R.id.tv_item_img);
            groupHolder.groupTitle = view.findViewById(R.id.tv_item_title);
            groupHolder.groupCount = view.findViewById(R.id.tv_item_count);
            view.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) view.getTag();
        }

        groupHolder.groupTitle.setText(data.get(i).getName());

        // Tags the group's image view with its group index; the count view is always hidden for
        // these groups.
        groupHolder.imageView.setTag(i);
        groupHolder.groupCount.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ViewHolderChild hold;
        if (view == null) {
            view = inflater.inflate(R.layout.explist_item_child_user, null);
            hold = new ViewHolderChild();
            hold.ivCheck = view.findViewById(R.id.iv_check);
            hold.childTitle = view.findViewById(R.id.tv_item_title);
            hold.childContent = view.findViewById(R.id.tv_item_content);
            hold.itemView = view.findViewById(R.id.item_view);
            view.setTag(hold);
        } else {
            hold = (ViewHolderChild) view.getTag();
        }
        final UserAlarmModel.User model = data.get(i).getList().get(i1);
        hold.childTitle.setText(model.getMember_name());
        // Codes "1" to "4" each map to a fixed role label; any other code sets no text on this
        // row.
        switch (model.getMember_type()) {
            case "1":
                hold.childContent.setText("学校接警员");
                break;
            case "2":
                hold.childContent.setText("校领导监管");
                break;
            case "3":
                hold.childContent.setText("教育局主管");
                break;
            case "4":
                hold.childContent.setText("110接警中心");
                break;
        }
        if (model.isCheck()) {
            hold.ivCheck.setImageResource(R.mipmap.icon_choose);
        } else {
            hold.ivCheck.setImageResource(R.mipmap.icon_default);
        }
        // The listener is set again on each bind, so a reused view reports the positions of the
        // child it now shows. When check is true, setcheckPerson must have been called first,
        // because checkPerson is called without a null test.
        hold.itemView.setOnClickListener(view1 -> {
            if (check) {
                checkPerson.checkPerson(i, i1);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public static class ViewHolderGroup {
        public TextView groupTitle;
        public ImageView imageView;
        public TextView groupCount;
    }

    public static class ViewHolderChild {
        public TextView childTitle;
        public TextView childContent;
        public ImageView imageView;
        public ImageView ivCheck;
        public View itemView;
    }

    /**
     * Receives group and child positions, for example (0, 2) for the third user of the first
     * group, which the caller maps back through data.
     */
    public interface CheckPerson {
        void checkPerson(int groupPosition, int childPosition);
    }

    public CheckPerson checkPerson;

    public void setcheckPerson(CheckPerson call) {
        this.checkPerson = call;
    }
}
