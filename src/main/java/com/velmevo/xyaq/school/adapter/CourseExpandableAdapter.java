/*
 * Shows courses in an expandable list grouped by month. groupls holds one key per group, and ls
 * holds, at the same index, that group's CourseModel.DataBean children. Group rows turn the key
 * into a year-and-month title with an open or closed arrow. Child rows show a cover image, date,
 * title, author, formatted time and content. Holders are bound through ButterKnife when a row is
 * first inflated and are then kept in the row's tag for reuse.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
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
import com.velmevo.xyaq.school.model.CourseModel;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.List;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Must match groupls in size and order, since getChildrenCount and getChild use the group
     * index directly in ls.
     */
    private List<List<CourseModel.DataBean>> ls;
    private List<String> groupls;

    public CourseExpandableAdapter(Context context, List<List<CourseModel.DataBean>> ls, List<String> groupls) {
        this.context = context;
        this.ls = ls;
        this.groupls = groupls;

    }

    @Override
    public int getGroupCount() {
        return groupls.size();
    }

    @Override
    public int getChildrenCount(int i) {

        return ls.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groupls.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return ls.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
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
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolderGroup groupHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_job_title, null);
            groupHolder = new ViewHolderGroup(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) view.getTag();
        }

        groupHolder.groupTitle.setTextColor(ContextCompat.getColor(context, R.color.bg_898989));

        groupHolder.imageView.setTag(i);

        // Always true when this method runs, because a group position exists only when groupls is
        // not empty.
        if (groupls.size() > 0) {

            // The key is split on "-" and needs at least two parts: a key "A-B" shows as "A年B月",
            // and a key with no "-" throws ArrayIndexOutOfBoundsException.
            String[] str = groupls.get(i).toString().split("-");
            groupHolder.groupTitle.setText(str[0] + "年" + str[1] + "月");
        }
        // b is the expanded flag passed in by the list, so the arrow icon follows the group's open
        // state.
        if (b) {
            groupHolder.imageView.setImageResource(R.mipmap.ic_open);
        } else {
            groupHolder.imageView.setImageResource(R.mipmap.ic_close);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ViewHolderChild hold;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_child_course, null);
            hold = new ViewHolderChild(view);
            view.setTag(hold);
        } else {
            hold = (ViewHolderChild) view.getTag();
        }
        // Children without classroom info get their fields cleared instead of bound.
        if (ls.get(i).get(i1).getClassroom_info() != null){
            ImageUtils.display(hold.iv_video,TextUtil.isEmptyText(ls.get(i).get(i1).getClassroom_info().getCover_img(),""),0);
            hold.tv_date.setText(TextUtil.isEmptyText(ls.get(i).get(i1).getCreate_month()));
            hold.tv_title.setText(TextUtil.isEmptyText(ls.get(i).get(i1).getTitle()));
            hold.tv_user.setText(TextUtil.isEmptyText(ls.get(i).get(i1).getCreate_user()));
            hold.tv_time.setText(DateUtils.convertTimeToFormat(ls.get(i).get(i1).getCreate_time()));
            hold.tv_content.setText(TextUtil.isEmptyText(ls.get(i).get(i1).getContent()));
        } else {
            // Clearing every field matters because views are reused: without it, a row for a child
            // lacking classroom info would show the data of the child it last displayed.
            ImageUtils.display(hold.iv_video, "", 0);
            hold.tv_date.setText("");
            hold.tv_title.setText("");
            hold.tv_user.setText("");
            hold.tv_time.setText("");
            hold.tv_content.setText("");
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public static class ViewHolderGroup {
        @Bind(R.id.job_title)
        public TextView groupTitle;
        @Bind(R.id.tv_item_img)
        public ImageView imageView;

        public ViewHolderGroup(View view){
            ButterKnife.bind(this,view);
        }
    }
    public static class ViewHolderChild {
        @Bind(R.id.tv_date)
        public TextView tv_date;
        @Bind(R.id.iv_video)
        public ImageView iv_video;
        @Bind(R.id.tv_title)
        public TextView tv_title;
        @Bind(R.id.tv_user)
        public TextView tv_user;
        @Bind(R.id.tv_time)
        public TextView tv_time;
        @Bind(R.id.tv_content)
        public TextView tv_content;
        @Bind(R.id.tv_detail)
        public TextView tv_detail;
        public ViewHolderChild(View view){
            ButterKnife.bind(this,view);
        }
    }
}
