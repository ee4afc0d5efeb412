/*
 * Shows daily gate entry and exit times grouped under title strings: groupls holds the titles, and
 * ls holds that group's GateModel days at the same index. Holders fill their fields with
 * ButterKnife in their constructors from the @Bind ids and are kept in view tags for reuse. Each
 * child row shows the day label and the in and out times, each followed by a tab and the 进 or 出
 * label. The two lists must stay the same length and in step.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.GateModel;

import java.util.List;

public class GateExpandableAdapter extends BaseExpandableListAdapter {
	
	
	/**
	 * Days per group, indexed in parallel with groupls.
	 */
	private List<List<GateModel>>  ls;
	
	/**
	 * Group titles; their count sets the number of groups.
	 */
	private List<String>  groupls;

	private Context   context ;


	public GateExpandableAdapter(Context context, List<List<GateModel>> ls, List<String> groupls){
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
        	view =LayoutInflater.from(context).inflate(R.layout.list_item_job_title, null);
        	// The holder constructor binds its fields from this view, so no lookups happen on
        	// later reuse.
        	groupHolder = new ViewHolderGroup(view);
        	view.setTag(groupHolder);
        }else {
            groupHolder = (ViewHolderGroup) view.getTag();
        }
        // The tag is refreshed on each bind so a recycled arrow holds the current group position.
        groupHolder.imageView.setTag(groupPosition);
        if(groupls.size()>0){
        	groupHolder.groupTitle.setText(groupls.get(groupPosition));
        }
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		
		ViewHolderChild hold;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gate_child_item,null);
			hold = new ViewHolderChild(convertView);
			convertView.setTag(hold);
		}else {
			hold = (ViewHolderChild)convertView.getTag();
		}
		hold.gate_child_day.setText(ls.get(groupPosition).get(childPosition).getDay_show());
		// Times must not be null. An empty in time shows "--:--"; for example, intime "" gives
		// "--:--\t进", and "08:05" gives "08:05\t进".
		hold.gate_child_intime.setText((ls.get(groupPosition).get(childPosition).getIntime().length()>0?ls.get(groupPosition).get(childPosition).getIntime():"--:--")+"\t"+"进");
		// The out time is handled the same way: an empty outtime gives "--:--\t出".
		hold.gate_child_outtime.setText((ls.get(groupPosition).get(childPosition).getOuttime().length()>0?ls.get(groupPosition).get(childPosition).getOuttime():"--:--")+"\t"+"出");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public static class ViewHolderGroup {
        /**
         * Fields must not be private, because the binder classes assign them directly.
         */
        @Bind(R.id.tv_item_img)   public ImageView imageView;
        @Bind(R.id.job_title)	public TextView groupTitle;

		public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }
	
	public static class ViewHolderChild {
		@Bind(R.id.gate_child_day)  public TextView gate_child_day ;
        @Bind(R.id.gate_child_intime)  public TextView gate_child_intime ;
        @Bind(R.id.gate_child_outtime)  public TextView gate_child_outtime  ;


		public ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
	}

}
