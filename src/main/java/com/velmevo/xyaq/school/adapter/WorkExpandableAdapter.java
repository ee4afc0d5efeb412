package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.WorkModels;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.ImageUtils;

import java.util.List;

/**
 * 此文件主要是作业的分类适配器
 */
public class WorkExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * child.get(i) holds the children of group.get(i). Both lists must stay index-aligned, or
	 * group and child lookups go out of step.
	 */
	Context context;
	List<String> group;
	List<List<WorkModels>> child;

	public WorkExpandableAdapter(Context c, List<String> g, List<List<WorkModels>> ch) {
		context = c;
		this.group = g;
		this.child = ch;
	}

	// 获取组的个数
	@Override
	public int getGroupCount() {
		return group.size();
	}

	// 获取指定组中的子元素个数
	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	// 获取指定组中的数据
	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	// 获取指定组中的指定子元素数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	// 获取指定组的 ID
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 获取指定组中的指定子元素 ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child ID is its position alone, so children in different groups share IDs.
		return childPosition;
	}

	/**
	 * IDs are plain positions that shift whenever the lists change, so they are reported as
	 * unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 获取显示指定组的视图对象，第三个参数 如果返回 true 表示这个组己经展开
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_job_title, null);
			groupHolder = new ViewHolderGroup(convertView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (ViewHolderGroup) convertView.getTag();
		}

		// Stores the group index on the image view so that anything reading its tag can tell which
		// group it belongs to.
		groupHolder.imageView.setTag(groupPosition);
		if (group.size() > 0) {
			groupHolder.groupTitle.setText(group.get(groupPosition));
		}
		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_job, null);
			childHolder = new ViewHolderChild(convertView);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ViewHolderChild) convertView.getTag();
		}

		if (child.size() > 0) {
			String date = child.get(groupPosition).get(childPosition).getCreate_time();
			// create_time must be at least 16 characters long or substring throws. Characters 11
			// to 15 of a "yyyy-MM-dd HH:mm" style timestamp are the HH:mm part.
			childHolder.childTime.setText(DateUtils.getDateDetail(date) + "\n" + date.substring(11,16));
			childHolder.childTeacher.setText(child.get(groupPosition).get(childPosition).getCreate_user());
			childHolder.childContent.setText(child.get(groupPosition).get(childPosition).getTitle());

			String img_url = child.get(groupPosition).get(childPosition).getIcon();
			// An empty icon URL skips loading, so a recycled row keeps its previous image.
			if (!TextUtils.isEmpty(img_url)) {
				ImageUtils.display(childHolder.childIcon,img_url);
			}

			// Read flags live in the "isRead" preferences under "hid" plus the hid. A missing key
			// counts as unread and shows the new tag. Both visibilities are set because rows are
			// recycled.
			SharedPreferences sp = context.getSharedPreferences("isRead", Context.MODE_PRIVATE);
			boolean isread = sp.getBoolean("hid" + child.get(groupPosition).get(childPosition).getHid(), false);
			if (isread) {
				childHolder.childTag.setVisibility(View.GONE);
			}else {
				childHolder.childTag.setVisibility(View.VISIBLE);

			}

		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class ViewHolderGroup{
		@Bind(R.id.tv_item_img)
		public ImageView imageView;
		@Bind(R.id.job_title)
		public TextView groupTitle;

		public ViewHolderGroup(View view){
			ButterKnife.bind(this,view);
		}
	}

	public static class ViewHolderChild{
		@Bind(R.id.job_time) public TextView childTime;// 作业时间
		@Bind(R.id.iv_new_tag) public ImageView childTag;// 新标签
		@Bind(R.id.iv_job) public ImageView childIcon;// 作业图标
		@Bind(R.id.tv_item_content) public TextView childContent; // 作业内容
		@Bind(R.id.tv_item_time)  public TextView childTeacher;//老师
		public ViewHolderChild(View view){
			ButterKnife.bind(this,view);
		}
	}
}
