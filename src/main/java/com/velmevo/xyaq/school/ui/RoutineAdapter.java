/*
 * Feeds an expandable list in which each group is a heading string and each child is a RoutineVO
 * row. Group position i pairs lstring.get(i) with pdatals.get(i), so the two lists must stay
 * index-aligned, and pdatals needs at least as many entries as lstring. Group rows show the
 * heading and an arrow that follows the expanded state. Child rows show the title with its
 * formatted play time, the voice item, the begin time and a status label.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.RoutineVO;
import com.velmevo.xyaq.school.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

class RoutineAdapter extends BaseExpandableListAdapter {

    /**
     * Group headings; the size of this list is the group count.
     */
    private List<String> lstring;
    /**
     * Child rows for each group, indexed first by group position and then by child position.
     */
    private List<ArrayList<RoutineVO>> pdatals;
    private Context context;
    private ImageView ivStart;

    /**
     * These view fields hold the most recently built row, and every getGroupView or getChildView
     * call overwrites them.
     */
    private TextView school_item_tv2;

    private ImageView school_item_img2;
    private TextView rou_title;
    private TextView rou_content;
    private TextView rou_time;
    private TextView rou_isrun;

    private ImageView zhankai;


    public RoutineAdapter(List<String> lstring,
                          List<ArrayList<RoutineVO>> pdatals, Context context) {
        super();
        this.lstring = lstring;
        this.pdatals = pdatals;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return this.lstring.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return pdatals.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lstring.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return pdatals.get(groupPosition).get(childPosition);
    }

    /**
     * Every group and child reports id 0 and hasStableIds returns false, so the list cannot tell
     * rows apart by id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and does not use convertView.
        View v = LayoutInflater.from(context).inflate(R.layout.school_item2,
                null);
        school_item_img2 = v.findViewById(R.id.school_item_img);
        school_item_img2.setVisibility(View.GONE);
        school_item_tv2 = v.findViewById(R.id.school_item_tv);
        school_item_tv2.setText(lstring.get(groupPosition));

        zhankai = v.findViewById(R.id.zhankai);
        // The arrow switches between the two drawables as the group opens and closes.
        if (isExpanded) {
            zhankai.setImageResource(R.drawable.zhankai2);
        } else {
            zhankai.setImageResource(R.drawable.zhankai1);
        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.routine_ls_item, null);
        rou_title = v.findViewById(R.id.rou_title);
        rou_content = v.findViewById(R.id.rou_content);
        rou_time = v.findViewById(R.id.rou_time);
        rou_isrun = v.findViewById(R.id.rou_isrun);
        // play_time must be a numeric string, because Integer.valueOf throws NumberFormatException
        // otherwise. The formatted value is appended in 【】 brackets after the title.
        String minute = DateUtils.secToTime(Integer.valueOf(pdatals.get(groupPosition).get(childPosition).getPlay_time()));

        String titlels = pdatals.get(groupPosition).get(childPosition)
                .getTitle() + "【" + minute + "】";
        rou_title.setText(titlels);
        rou_content.setText(pdatals.get(groupPosition).get(childPosition)
                .getVoice_item());
        rou_time.setText(pdatals.get(groupPosition).get(childPosition)
                .getBegin_time());

        // Only status "0" and "1" pick one of the two labels; any other value leaves rou_isrun
        // with the layout's text. getStatus() must not be null, or equals throws
        // NullPointerException.
        if (pdatals.get(groupPosition).get(childPosition).getStatus()
                .equals("0")) {
            rou_isrun.setText("已禁用");
        } else if (pdatals.get(groupPosition).get(childPosition).getStatus()
                .equals("1")) {
            rou_isrun.setText("已启用");
        }


        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
