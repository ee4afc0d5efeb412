/*
 * Feeds an expandable list in which each group is an organization unit from the data list and each
 * child is one of that unit's FriendsModel entries. Group rows show the unit name and a count in
 * brackets. Child rows show a name, content text, time, a check icon, and either a loaded picture
 * or a colored badge with the end of the name. Row views are recycled through holders kept in each
 * view's tag, and every bind re-attaches click listeners for the current positions. A row click
 * goes to the CheckPerson callback when check is set and otherwise opens FriendsDetailActivity,
 * while the call button always goes to the CallFriend callback.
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

public class OrgAdapter extends BaseExpandableListAdapter {
	public int xToMove = 0;
	public boolean check = false;// 是否进入选择人员
	private LayoutInflater inflater;
	List<OrganizationalModel> data;
	private Context context;
	private CallFriend call;
	/**
	 * Static and reset to an empty list by each constructor, so creating another adapter replaces
	 * the list seen through every instance.
	 */
	public static List<View> listV;

	/**
	 * Leaves check false, so a row click opens the detail screen instead of reporting a selection.
	 */
	public OrgAdapter(Context context, List<OrganizationalModel> data) {
		this.data = data;
		this.context = context;
		this.xToMove = ScreenUtil.dip2px(context, 180);
		listV = new ArrayList<View>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The flag is read when a row is clicked, not when it is built, so later changes to the public
	 * field also affect rows already on screen.
	 */
	public OrgAdapter(Context context, List<OrganizationalModel> data,
			boolean check) {
		this.data = data;
		this.context = context;
		this.check = check;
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
		// Needs each group's friend list to be non-null; an empty list gives a group with no
		// children.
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
		// Child ids restart at 0 in every group; BaseExpandableListAdapter combines them with the
		// group id, and hasStableIds returning false keeps the list from relying on them across
		// data changes.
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroup holder;
		// Views are inflated and looked up only for a fresh row; a recycled row brings its holder
		// back through the tag, so every field set below must be set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.explist_item_group, null);
			holder = new ViewHolderGroup();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.tv_item_img);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			holder.groupCount = (TextView) convertView
					.findViewById(R.id.tv_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}

		holder.groupTitle.setText(data.get(groupPosition).getOrzName());
		// Uses the model's own count, not the size of its friend list; a count of 12 shows as
		// "(12)".
		holder.groupCount.setText("(" + data.get(groupPosition).getCount()
				+ ")");
		holder.imageView.setTag(groupPosition);
		return convertView;
	}

	/**
	 * 组员信息
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.explist_item_child, null);
			holder = new ViewHolderChild();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.civ_head);
			holder.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			holder.imageViews = (TextView) convertView
					.findViewById(R.id.civ_heads);
			holder.childTitle = (TextView) convertView
					.findViewById(R.id.tv_item_title);
			holder.childContent = (TextView) convertView
					.findViewById(R.id.tv_item_content);
			holder.childTime = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			holder.addFriend = (Button) convertView
					.findViewById(R.id.btn_add_friend);
			holder.callFriend = (Button) convertView
					.findViewById(R.id.btn_call_friend);
			holder.itemView = convertView
					.findViewById(R.id.list_item_friends);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		FriendsModel friendsModel = data.get(groupPosition)
				.getFriends().get(childPosition);
		holder.childTitle.setText(friendsModel.getName());
		// Empty content falls back to the placeholder title text so the line is never blank.
		holder.childContent.setText(friendsModel.getContent().length() > 0 ? friendsModel
				.getContent() : "暂无职称");
		holder.childTime.setText(friendsModel.getTime());
		holder.imageView.setTag(friendsModel.getImage());
		holder.imageViews.setTag(friendsModel.getImage());

		// Both branches set the icon because a recycled row would otherwise keep the previous
		// person's check state.
		if (friendsModel.isCheck()) {
			holder.iv_check.setImageResource(R.mipmap.icon_choose);
		} else {
			holder.iv_check.setImageResource(R.mipmap.icon_default);
		}

		if (holder.imageView
				.getTag()
				.equals(data.get(groupPosition).getFriends()
						.get(childPosition).getImage())
				|| holder.imageViews
						.getTag()
						.equals(data.get(groupPosition)
								.getFriends().get(childPosition).getImage())) {
			// An empty image string, or one equal to a fixed URL string, counts as having no
			// picture, and the text badge is shown instead.
			if (friendsModel.getImage().length() == 0
					|| friendsModel.getImage().equals(
							"http://login.school.example/uploads/")) {
				holder.imageView.setVisibility(View.GONE);
				holder.imageViews.setVisibility(View.VISIBLE);
				String name = friendsModel.getName();
				// mutate() gives this row its own background state, so setting the color does not
				// recolor other rows built from the same drawable resource.
				GradientDrawable mGroupDrawable = ((GradientDrawable) holder.imageViews
						.getBackground().mutate());
				// The color cycles with the child index: with a five-entry array, child 7 uses
				// entry 2. It depends only on position, so a person's color can change when the
				// list changes.
				mGroupDrawable.setColor(Color
						.parseColor(PrefsHelper.color[childPosition
								% PrefsHelper.color.length]));
				// Keeps the last two characters: the name ABCD shows CD, and names of one or two
				// characters are shown whole.
				if (name.length() > 2) {
					holder.imageViews.setText(name.substring(name.length() - 2));
				} else {
					holder.imageViews.setText(name);
				}
			} else {
				// Both visibilities are set in each branch because the row may have been recycled
				// from the other case.
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageViews.setVisibility(View.GONE);
				ImageUtils.display(holder.imageView, friendsModel.getImage(),
						true);

			}
		}
		// A new listener is attached on every bind so the captured positions match the row now
		// shown.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (check) {
					// Needs setcheckPerson to have been called before any click in selection mode.
					checkPerson.checkPerson(groupPosition, childPosition);
				} else {
					Intent intent = new Intent(context,
							FriendsDetailActivity.class);
					intent.putExtra("name",
							data.get(groupPosition)
									.getFriends().get(childPosition).getName());
					intent.putExtra("id",
							data.get(groupPosition)
									.getFriends().get(childPosition).getId());
					context.startActivity(intent);
				}
			}
		});

		holder.addFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows a short toast with the child and group indexes.
				Toast.makeText(
						context,
						childPosition + "===" + groupPosition + "添加好友",
						Toast.LENGTH_SHORT).show();
			}
		});

		holder.callFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs setCallFriend to have been called first; the child index is passed before
				// the group index.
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
	 * imageView holds a loaded picture and imageViews the text badge; each bind shows one and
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

	public void setcheckPerson(CheckPerson call) {
		this.checkPerson = call;
	}

	/**
	 * Reports a selection-mode row click as (groupPosition, childPosition), the reverse of the
	 * order CallFriend uses.
	 */
	public interface CheckPerson {
		void checkPerson(int groupPosition, int childPosition);
	}

}
