/*
 * Renders a flat RecyclerView list in which each SchedulingMeModel's getType picks the row: type 1
 * is a group title, type 2 is an inspection task, and any other type gets a task row that is left
 * unbound. Title rows show the group name and choose an icon based on whether that name contains
 * "全天". Task rows map is_valid to a status label and color, map task_type to a tag text and
 * background, and fill in the name and time. A tap on a task row's layout passes the view and
 * adapter position to the registered OnItemClickLitener.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SchedulingMeModel;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.List;

public class InspectionMeAdApter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<SchedulingMeModel> data;
    private LayoutInflater inflater;

    public InspectionMeAdApter(Context context, List<SchedulingMeModel> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The position is an index into the whole data list, so titles and tasks are counted together.
     */
    public interface OnItemClickLitener {
        void setOnItemClick(View view, int position);
    }

    //添加监听回调
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        View view;
        // Only type 1 gets the title layout; type 2 and every other type use the task layout,
        // which matches the cases in onBindViewHolder.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.list_item_me_group, parent, false);
            mViewHolder = new TitleViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.list_item_inspection, parent, false);
            mViewHolder = new MyViewHolder(view);
        }
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of titles and tasks comes entirely from the data list; the adapter does no
        // grouping of its own.
        return data.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                TitleViewHolder th = (TitleViewHolder) holder;
                th.tv_title.setText(data.get(position).getGroupName());
                // Group names containing "全天" get the all-day icon; every other group name gets
                // the time icon.
                if (data.get(position).getGroupName().contains("全天"))
                    th.iv.setImageResource(R.mipmap.icon_allday);
                else
                    th.iv.setImageResource(R.mipmap.icon_time);
                break;
            case 2:
                MyViewHolder h = (MyViewHolder) holder;
                // "0" and "1" use the item color, "2" uses common_bg, "3" uses the item color
                // again, and any other code shows a two-line pending make-up label in red.
                if (data.get(position).getIs_valid().equals("0")) {
                    h.tv_status.setText("未开始");
                    h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                } else if (data.get(position).getIs_valid().equals("1")) {
                    h.tv_status.setText("已巡查");
                    h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                } else if (data.get(position).getIs_valid().equals("2")) {
                    h.tv_status.setText("待巡查");
                    h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                } else if (data.get(position).getIs_valid().equals("3")) {
                    h.tv_status.setText("已补卡");
                    h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                } else {
                    h.tv_status.setText("未巡查\n(待补卡)");//补卡状态
                    h.tv_status.setTextColor(ContextCompat.getColor(context, R.color.red));
                }
                // Task types "1" and "2" each get their own tag and color; any other value falls
                // through to the safety-escort tag.
                if (data.get(position).getTask_type().equals("1")) {//日常巡查
                    h.tv_tag.setText("日常\n巡查");//任务类型
                    h.tv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_rcxc));
                } else if (data.get(position).getTask_type().equals("2")) {//设备巡检
                    h.tv_tag.setText("设备\n巡检");//任务类型
                    h.tv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_sbxc));
                } else {//安全护导
                    h.tv_tag.setText("安全\n护导");
                    h.tv_tag.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_aqhd));
                }
                h.tv_content.setText(TextUtil.isEmptyText(data.get(position).getTask_time(), ""));
                h.tv_title.setText(TextUtil.isEmptyText(data.get(position).getTask_name(), ""));
                // The listener captures the position that was passed to this bind call.
                h.layout.setOnClickListener(view -> mOnItemClickLitener.setOnItemClick(view, position));

                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_tag;
        TextView tv_time;
        TextView tv_content;
        TextView tv_status;
        RelativeLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            this.tv_tag = itemView.findViewById(R.id.tv_tag);
            this.tv_status = itemView.findViewById(R.id.tv_status);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Holder for group title rows: txt_date shows the group name and iv_tag shows the icon.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.iv = itemView.findViewById(R.id.iv_tag);
            this.tv_title = itemView.findViewById(R.id.txt_date);
        }
    }
}
