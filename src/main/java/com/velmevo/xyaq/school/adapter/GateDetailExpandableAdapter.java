/*
 * Shows gate records grouped under title strings: groupls holds the titles, and ls holds that
 * group's records at the same index. Each child row shows a record's time and a background image
 * chosen from its state. Group and child rows reuse recycled views through holders kept in view
 * tags. The two lists must stay the same length and in step, because getGroupCount reads groupls
 * while getChildrenCount and getChildView read ls.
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
import com.velmevo.xyaq.school.model.GateDetailVO;

import java.util.List;

public class GateDetailExpandableAdapter extends BaseExpandableListAdapter {
	
	
	/**
	 * Records per group, indexed in parallel with groupls.
	 */
	private List<List<GateDetailVO>>  ls;
	
	/**
	 * Group titles; their count sets the number of groups.
	 */
	private List<String>  groupls;

	private Context   context ;


	public GateDetailExpandableAdapter (Context context,List<List<GateDetailVO>>  ls,List<String>  groupls){
		this.context = context ;
		this.ls = ls ;
		this.groupls = groupls ;
	}
	
	@Override
	public int getGroupCount() {
		return groupls.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ls.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupls.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ls.get(groupPosition).get(childPosition);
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
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		ViewHolderGroup groupHolder = null;
        if (view == null) {
        	// A new row is inflated only when no recycled view is given; otherwise the holder in
        	// the tag is reused.
        	view =LayoutInflater.from(context).inflate(R.layout.list_item_job_title, null);
        	groupHolder = new ViewHolderGroup();
        	groupHolder.groupTitle =  view.findViewById(R.id.job_title);
        	groupHolder.imageView = view.findViewById(R.id.tv_item_img);
            view.setTag(groupHolder);
        }else {
            groupHolder = (ViewHolderGroup) view.getTag();
        }
        // The tag is refreshed on each bind so a recycled arrow holds the current group position.
        groupHolder.imageView.setTag(groupPosition);
        // Only an empty groupls skips the title, and in that case getGroupCount is zero.
        if(groupls.size()>0){
        	groupHolder.groupTitle.setText(groupls.get(groupPosition));
        }
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		Viewholder  hold ;
		
		if (convertView == null) {
			hold = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gatedt_child_item, null);
			hold.gate_child_day = convertView.findViewById(R.id.gate_child_time);
			hold.gate_child_outtime = convertView.findViewById(R.id.gate_child_outtime);
			convertView.setTag(hold);
		}else {
			hold = (Viewholder)convertView.getTag();
		}
		hold.gate_child_day.setText(ls.get(groupPosition).get(childPosition).getTime());
		// States 1 and 3 pick the chu image, and every other state picks jin; for example, state 2
		// gives jin.
		if(ls.get(groupPosition).get(childPosition).getState() ==1 || ls.get(groupPosition).get(childPosition).getState() ==3){
			hold.gate_child_outtime.setBackgroundResource(R.mipmap.chu);
		}else{
			hold.gate_child_outtime.setBackgroundResource(R.mipmap.jin);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class ViewHolderGroup {
		private TextView groupTitle;
		public ImageView imageView;
    }
	
	/**
	 * gate_child_day is looked up by the gate_child_time id.
	 */
	public static class Viewholder{
		TextView gate_child_day ;
		TextView gate_child_outtime ;
	}

}
