/*
 * Shows a sectioned task list in a RecyclerView, mixing section headers and task rows in one
 * sequence of positions. titles maps adapter positions to header text. A position present there is
 * a header, and any other position is turned into an index in data by subtracting the number of
 * headers before it. getItemViewType gives each header its own type, 100000 plus its position, so
 * onCreateViewHolder can tell headers from tasks. Tapping a task passes its data index to the
 * OnClickListener set through setListener.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.InspetionModel;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.List;

public class InspectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    Context context;
    List<InspetionModel> data;

    /**
     * Header positions are the SparseArray keys, which keyAt returns in ascending order; the index
     * arithmetic in onBindViewHolder depends on that ordering.
     */
    private SparseArray<String> titles;


    public InspectionAdapter(Context context, List<InspetionModel> data, SparseArray<String> titles) {
        this.context = context;
        this.data = data;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Headers report 100000 plus their position, so subtracting the offset recovers the key to
        // look up in titles; task rows report the default type 0.
        if (isTitle(viewType - 100000)) {
            View v = inflater.inflate(R.layout.list_item_title_img, parent, false);
            holder = new TitleViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.list_item_inspection, parent, false);
            holder = new MyViewHolder(v);
        }
        return holder;
    }
    //返回 true 则表示是 title
    public boolean isTitle(int position) {
        // SparseArray.get returns null for a key that is absent, so only positions stored in
        // titles count as headers.
        return titles.get(position) == null ? false : true;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Turns the adapter position into a data index by subtracting the headers before it. For
        // example, with headers at 0 and 4, position 2 lies between keys 0 and 4 and becomes index
        // 1, and position 6 lies past the last header and becomes 6-2=4. With no headers the loop
        // does not run and the position is used unchanged.
        if(!isTitle(position) ){
            for (int i = 0; i < titles.size(); i++) {
                int key = titles.keyAt(i);
                if (position > titles.keyAt(titles.size() - 1) ) {
                    position -= titles.size();
                    break;
                } else if (position > key && position < titles.keyAt(i + 1)) {
                    position -= (i + 1);

                    break;
                }
            }
            MyViewHolder h = (MyViewHolder)holder;
            // is_valid means different things by type: for type 2 the value "1" means still
            // pending, while for other types "1" means completed.
            if(data.get(position).getType().equals("2")){  //陪餐任务
                h.tv_tag.setText("陪餐\n任务");
                h.tv_tag.setBackgroundColor(ContextCompat.getColor(context,R.color.b4));
                if(data.get(position).getIs_valid().equals("1")){
                    h.tv_status.setText("待陪餐");
                    h.tv_status.setTextColor(ContextCompat.getColor(context,R.color.tag_aqhd));
                }else {
                    h.tv_status.setText("已陪餐");
                    h.tv_status.setTextColor(ContextCompat.getColor(context,R.color.tv_color_item));
                }

            }else {
                // When is_valid is empty, tv_status is not touched, so a reused holder keeps the
                // text it showed before.
                if(!TextUtil.isEmpty(data.get(position).getIs_valid())) {
                    if (data.get(position).getIs_valid().equals("1")) {
                        h.tv_status.setText("已完成");
                        h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                    } else if(data.get(position).getIs_valid().equals("2")){
                        h.tv_status.setText("待巡查");
                        h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                    }else {
                        h.tv_status.setText("已补卡");
                        h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                    }
                }
                if(!TextUtil.isEmpty(data.get(position).getTask_type())) {
                    if (data.get(position).getTask_type().equals("1")) {   //日常巡查
                        h.tv_tag.setText("日常\n巡查");
                        h.tv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_rcxc));
                    } else if (data.get(position).getTask_type().equals("2")) { //设备巡检
                        h.tv_tag.setText("设备\n巡检");
                        h.tv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_sbxc));
                    }else if(data.get(position).getTask_type().equals("3")){
                        h.tv_tag.setText("安全\n护导");
                        h.tv_tag.setBackgroundColor(ContextCompat.getColor(context,R.color.tag_aqhd));
                    }
                }
            }

            h.tv_content.setText(TextUtil.isEmptyText(data.get(position).getTask_time(),""));
            h.tv_title.setText(TextUtil.isEmptyText(data.get(position).getTask_title(),""));
            // position was reassigned above, so the lambda cannot capture it; this effectively
            // final copy carries the data index, not the adapter position, to the listener.
            int s = position;
            h.layout.setOnClickListener(v -> oninterface.setOnClickListeners(s));


        }else {
            TitleViewHolder th = (TitleViewHolder)holder;
            th.tv_title.setText(titles.get(position));
            // A header whose text contains "全天" gets the all-day icon; any other header gets the
            // time icon.
            if(titles.get(position).contains("全天")){
                th.iv.setImageResource(R.mipmap.icon_allday);
            }else {
                th.iv.setImageResource(R.mipmap.icon_time);
            }
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Each header gets a distinct type so that onCreateViewHolder, which only sees the type,
        // can recover the position. Headers also never share a recycled holder with other
        // positions.
        return isTitle(position) ? (100000 + position) : super.getItemViewType(position);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title;
        ImageView iv;
        public TitleViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_tag);
            tv_title = itemView.findViewById(R.id.tv_item_title);

        }
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_status;
        TextView tv_tag;
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_status = itemView.findViewById(R.id.tv_status);
            layout = itemView.findViewById(R.id.layout);

        }
    }

    /**
     * Read when a task row is tapped, so it must be assigned by then.
     */
    private OnClickListener oninterface;
    public interface OnClickListener{
        void setOnClickListeners(int position);
    }

    public void setListener(OnClickListener onClickListener){
        this.oninterface = onClickListener;
    }


    @Override
    public int getItemCount() {
        // Total rows are tasks plus headers; both branches of the ternary give the same sum.
        return data.size()+titles.size() == 0 ? 0 :data.size()+titles.size();
    }
}
