/*
 * Shows students grouped by class in an ExpandableListView. Each StudentListModel is a class
 * group, and its student list gives the child rows. Group rows show the class name and count, and
 * child rows show a student's name, sex and photo. Views are recycled through holders kept in the
 * view tag. A tap on a student photo is passed to the StudentCallBack the host registers with
 * setStudentCallBack.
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
import com.velmevo.xyaq.school.model.StudentListModel;
import com.velmevo.xyaq.school.model.StudentModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Static and shared by every instance; each constructor call replaces it with a new empty
     * list.
     */
    public static List<View> listV;
    List<StudentListModel> data;
    public boolean check = false;//选中标记
    private StudentCallBack callBack;

    public StudentAdapter(Context mContext, List<StudentListModel> data) {
        this.data = data;
        listV = new ArrayList<>();

        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every group to carry a non-null student list; an empty list gives a group with
        // no children.
        return data.get(groupPosition).getListStudent().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getListStudent().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // Inflates only when the list offers no recycled view; the holder spares findViewById on
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.explist_item_group, null);
            holderGroup = new ViewHolderGroup();
            holderGroup.imageView = ((ImageView) convertView.findViewById(R.id.tv_item_img));
            holderGroup.groupTitle = ((TextView) convertView.findViewById(R.id.tv_item_title));
            holderGroup.groupCount = ((TextView) convertView.findViewById(R.id.tv_item_count));

            convertView.setTag(holderGroup);
        } else holderGroup = (ViewHolderGroup) convertView.getTag();


        // Name and count both pass through TextUtil.isEmptyText together with a default string,
        // 未分组 for the name and "0" for the count.
        holderGroup.groupTitle.setText(TextUtil.isEmptyText(data.get(groupPosition).getClassName(), "未分组"));
        holderGroup.groupCount.setText(TextUtil.isEmptyText(data.get(groupPosition).getClassCount(), "0"));
        // The group position is kept as the image's tag so code holding that view can recover
        // which group it belongs to.
        holderGroup.imageView.setTag(groupPosition);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.explist_item_child_student, null);
            holderChild = new ViewHolderChild();
            holderChild.imageView = ((ImageView) convertView.findViewById(R.id.civ_head));
            holderChild.childTitle = ((TextView) convertView.findViewById(R.id.tv_item_title));
            holderChild.childContent = ((TextView) convertView.findViewById(R.id.tv_item_content));
            convertView.setTag(holderChild);
        } else holderChild = (ViewHolderChild) convertView.getTag();

        // Declared final so the click lambda can read this student's photo; the listener is set
        // anew on each bind, so a recycled row reports the student it now shows.
        final StudentModel model = data.get(groupPosition).getListStudent().get(childPosition);
        holderChild.childTitle.setText(TextUtil.isEmptyText(model.getStudentName()));
        holderChild.childContent.setText(TextUtil.isEmptyText(model.getStudentSex()));
        ImageUtils.display(holderChild.imageView, model.getStudentPhoto(), true);
        // callBack must be registered before a photo is tapped, as the listener calls it without a
        // check.
        holderChild.imageView.setOnClickListener(v -> callBack.showPhoto(model.getStudentPhoto()));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ViewHolderGroup {
        public TextView groupTitle;
        public TextView groupCount;
        public ImageView imageView;
    }

    public static class ViewHolderChild {
        public TextView childTitle;
        public TextView childContent;
        public ImageView imageView;
    }

    /**
     * Replaces any receiver registered earlier; the adapter holds only one.
     */
    public void setStudentCallBack(StudentCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the photo value of the tapped student.
     */
    public interface StudentCallBack {
        void showPhoto(String photo);
    }
}
