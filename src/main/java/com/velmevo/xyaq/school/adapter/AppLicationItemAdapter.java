/*
 * Lists application entries in a plain list view, each entry a map read by the keys "img", "name"
 * and "tag". Each row shows an icon and a name, and the remove button is visible only for entries
 * tagged "1". Tapping that button passes the row position to the DeleteItem callback set by
 * DeleteItemOnClick.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 *
 *
 * 我的应用 Adapter
 *
 */
public class AppLicationItemAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Each map must hold non-null "img" and "name" values, since getView calls toString on them,
	 * and a non-null "tag", since equals is called on it.
	 */
	List<HashMap<String,Object>> dataSourceList;
	

	public AppLicationItemAdapter(Context context,
			List<HashMap<String, Object>> dataSourceList) {
		inflater = LayoutInflater.from(context);
		this.dataSourceList = dataSourceList;

	}

	public int getCount() {
		return dataSourceList.size();
	}

	public Object getItem(int position) {
		return dataSourceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (holder == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.list_item_application_new, null);
			holder.title = view.findViewById(R.id.home_item_tv);
			holder.icon = view.findViewById(R.id.home_item_iv);
			holder.add = view.findViewById(R.id.ib_clear);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		HashMap<String, Object> data = dataSourceList.get(i);
		ImageUtils.display(holder.icon,data.get("img").toString(),0);
		holder.title.setText(data.get("name").toString());
		// The lambda captures this row's position, and delete is read only when the button is
		// tapped, so DeleteItemOnClick may be called after the list is shown but must come before
		// the first tap.
		holder.add.setOnClickListener(v -> delete.delete(i));

		// Compares the tag object with the String "1", so an Integer 1 does not match and the
		// button stays hidden.
		if(data.get("tag").equals("1")){
			holder.add.setVisibility(View.VISIBLE);
		}else{
			holder.add.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * 创建一个Holder对象，用来装载列表中的控件
	 * 
	 */
	public class ViewHolder {
		private TextView title;
		private ImageView icon;
		private ImageButton add;
	}
	public interface DeleteItem{
		void delete(int i);
	}

	DeleteItem delete;
	public void DeleteItemOnClick(DeleteItem delete){
		this.delete = delete;
	}
}
