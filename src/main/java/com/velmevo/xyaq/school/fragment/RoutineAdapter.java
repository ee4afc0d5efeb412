/*
 * Feeds an expandable list, with group titles from lstring and each group's children from the
 * pdatals entry at the same index, so the two lists must be aligned and equally long. Group rows
 * hide their icon and show an arrow that depends on isExpanded. Child rows show a RoutineVO's
 * title, voice item, begin time and play time. Every row is inflated fresh, with no view reuse.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.RoutineVO;

import java.util.ArrayList;
import java.util.List;

class RoutineAdapter extends BaseExpandableListAdapter {
	private List<String> lstring;
	private List<ArrayList<RoutineVO>> pdatals ;
	private Context context;
	
	public RoutineAdapter( List<String> lstring, List<ArrayList<RoutineVO>> pdatals, Context context) {
		this.lstring = lstring;
		this.pdatals = pdatals;
		this.context = context;
	}
	
	@Override
	public int getGroupCount() {
		return lstring.size();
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
	 * Every group and child id is 0; hasStableIds returns false, so the list does not rely on
	 * them.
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
	
	/**
	 *
	 * @param groupPosition 分组的位置
	 * @param isExpanded 是否展开
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		/*加载布局*/
		View view = LayoutInflater.from(context).inflate(R.layout.school_item2, null);
		/*找到布局的组件*/
		school_item_img2 = view.findViewById(R.id.school_item_img);
		// The icon in the shared item layout is hidden for groups, leaving only the title and the
		// arrow.
		school_item_img2.setVisibility(View.GONE);
		school_item_tv2 = view.findViewById(R.id.school_item_tv);
		school_item_tv2.setText(lstring.get(groupPosition));
		zhankai = view.findViewById(R.id.zhankai);
		
		if (isExpanded)
		{//展开的时候
			zhankai.setImageResource(R.drawable.zhankai2);
		}else
		{
			//缩起的时候
			zhankai.setImageResource(R.drawable.zhankai1);
		}
		return view;
	}

	/**
	 * Overwritten on every getGroupView call, so they refer only to the last group row built.
	 */
	private ImageView school_item_img2,zhankai;
	private TextView school_item_tv2;
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		/*加载子布局*/
		View view1 = LayoutInflater.from(context).inflate(R.layout.routine_ls_item, null);
		/*初始化组件*/
		rou_title = view1.findViewById(R.id.rou_title);
		rou_content = view1.findViewById(R.id.rou_content);
		rou_time = view1.findViewById(R.id.rou_time);
		rou_isrun = view1.findViewById(R.id.rou_isrun);
		
		rou_title.setText(pdatals.get(groupPosition).get(childPosition).getTitle());
		rou_content.setText(pdatals.get(groupPosition).get(childPosition).getVoice_item());
		rou_time.setText(pdatals.get(groupPosition).get(childPosition).getBegin_time());
		// The play time is shown with "秒" appended, e.g. 30 becomes "30秒".
		rou_isrun.setText(pdatals.get(groupPosition).get(childPosition).getPlay_time()	+ "秒");
		return view1;
	}
	
	/**
	 * Returning true lets every child row be selected and receive click events.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private TextView rou_title, rou_content, rou_time, rou_isrun;
}
