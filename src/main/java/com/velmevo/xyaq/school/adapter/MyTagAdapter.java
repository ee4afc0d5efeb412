/*
 * Supplies FlowLayout tag views for a list of HotTopic: the list is handed to TagAdapter, and
 * getView inflates one TextView per topic that shows the topic's name.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.HotTopic;
import com.velmevo.xyaq.school.view.FlowLayout;

import java.util.List;

/**
 * 热门话题适配器
 */
public class MyTagAdapter extends TagAdapter<HotTopic> {
    Context mContext ;
    public MyTagAdapter(Context context,List<HotTopic> datas) {
        super(datas);
        mContext = context ;
    }
    @Override
    public View getView(FlowLayout parent, int position, HotTopic hotTopic) {
        // The layout's root must be a TextView, since the inflated view is cast directly to one.
        TextView textView = (TextView) View.inflate(mContext, R.layout.itme_select_flow_topic, null);
        textView.setText(hotTopic.getName());
        return textView;
    }
}
