/*
 * List adapter for broadcast files. Each row shows a file name and a play or stop icon chosen by
 * the item's isplay flag, and rows are reused through convertView.
 */
package com.velmevo.xyaq.school.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SchoolVO;

import java.util.List;

/**
 * 广播文件列表：文件名，播放中的显示停止图标、未播放的显示播放图标
 */
public class SchoolAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolVO> list;

    public SchoolAdapter(Context context, List<SchoolVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because every method reads it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recoding_item, parent, false);
            // Hidden only when a row is inflated; recycled rows keep it hidden, so it stays gone
            // in every row.
            convertView.findViewById(R.id.school_item_tv2).setVisibility(View.GONE);
        }
        SchoolVO vo = list.get(position);
        ((TextView) convertView.findViewById(R.id.school_item_tv)).setText(vo.getName());
        ImageView img = convertView.findViewById(R.id.school_item_img);
        // An isplay of 0 shows the play icon; any other value, such as 1, shows the stop icon.
        img.setImageResource(vo.getIsplay() == 0 ? R.mipmap.p1 : R.drawable.stop_select);
        // 点击由列表处理
        img.setClickable(false);
        return convertView;
    }
}
