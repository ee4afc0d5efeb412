/*
 * Shows inspection tasks in a RecyclerView whose first row, when data is non-empty, is a header
 * with a nested ListView of every item in data, followed by one row per dataItem entry with that
 * entry's hour time and a nested ListView of its task list. getItemViewType, getItemCount and
 * onBindViewHolder all depend on whether data is empty, and the bind step shifts positions by one
 * when the header exists so that dataItem indexes line up. Both nested lists turn the is_valid
 * code into a status label and color. A tap in either nested list sends the tapped model to the
 * registered OnItemClickLitener. setData swaps both lists and redraws everything.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.InspetionModel;
import com.velmevo.xyaq.school.util.LogUtils;

import java.util.List;

public class InspectionAddressMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Feeds the header row; when this list is empty the header row is not counted or shown at all.
     */
    private List<InspetionModel> data;
    /**
     * Each element supplies one time row: its hour time and its own task list.
     */
    private List<InspetionModel> dataItem;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Receives the model behind a tapped nested-list entry, whether it came from the header or
     * from a time row.
     */
    public interface OnItemClickLitener {
        void OnItemClick(InspetionModel model);
    }

    /**
     * View type constants returned by getItemViewType and by each holder's getType;
     * onCreateViewHolder picks the layout from them.
     */
    private final int VIEW_TYPE_DAY = 0;
    private final int VIEW_TYPE_TIME = 1;

    public InspectionAddressMoreAdapter(Context context, List<InspetionModel> data, List<InspetionModel> dataItem) {
        super();
        this.context = context;
        this.data = data;
        this.dataItem = dataItem;
    }

    /**
     * Replaces both lists by reference and redraws all rows; the header row appears or disappears
     * depending on whether the new data is empty.
     */
    public void setData(List<InspetionModel> data, List<InspetionModel> dataItem) {
        this.data = data;
        this.dataItem = dataItem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The day type inflates the header layout into ViewHolderGroup; every other type gets a
        // time-row ViewHolder.
        return viewType == VIEW_TYPE_DAY ? new ViewHolderGroup(LayoutInflater.from(context).inflate(R.layout.item_addres_all, parent, false)) : new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_addres_time, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderGroup)
            ((ViewHolderGroup) holder).setGroup(context);
        else
            ((ViewHolder) holder).setPosition(data.size() > 0 ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when data has entries; otherwise every position is a time
        // row.
        if (position == 0 && data.size() > 0)
            return VIEW_TYPE_DAY;
        else
            return VIEW_TYPE_TIME;
    }

    @Override
    public int getItemCount() {
        LogUtils.i("dataItem = ", dataItem.size() + "");
        // Example: three dataItem entries plus a non-empty data list give 4 rows; with data empty
        // they give 3.
        return dataItem.size() + (data.size() == 0 ? 0 : 1);
    }

    //添加监听回调
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Common base so that each holder can report its view type through getType.
     */
    private abstract class ItemVH extends RecyclerView.ViewHolder {
        public ItemVH(View itemView) {
            super(itemView);
        }

        public abstract int getType();

    }

    class ViewHolderGroup extends ItemVH {
        private ListView base_listview;

        public ViewHolderGroup(View itemView) {
            super(itemView);
            base_listview = itemView.findViewById(R.id.base_listview);
        }

        @Override
        public int getType() {
            return VIEW_TYPE_DAY;
        }

        public void setGroup(Context context) {
            // Builds a fresh nested adapter over the whole data list on each bind; each row shows
            // the task name, task time and a status derived from is_valid.
            CommonAdapter<InspetionModel> adapter = new CommonAdapter<InspetionModel>(context, data, R.layout.item_group_new) {
                @Override
                public void convert(MyViewHolder holder, InspetionModel d) {
                    holder.setText(R.id.txt_title, d.getTask_name())
                            .setText(R.id.txt_content, d.getTask_time());
                    TextView txt_status = holder.getView(R.id.txt_status);
                    // Codes "0" and "1" use the item text color, "2" and "3" use common_bg, and
                    // any other value shows the pending make-up label "未巡查(待补卡)" in red.
                    switch (d.getIs_valid()) {
                        case "0":
                            txt_status.setText("未开始");
                            txt_status.setTextColor(ContextCompat.getColor(this.context, R.color.tv_color_item));

                            break;
                        case "1"://已巡查
                            txt_status.setText("已巡查");
                            txt_status.setTextColor(ContextCompat.getColor(this.context, R.color.tv_color_item));
                            break;
                        case "2":
                            txt_status.setText("待巡查");
                            txt_status.setTextColor(ContextCompat.getColor(this.context, R.color.common_bg));
                            break;
                        case "3":
                            txt_status.setText("已补卡");
                            txt_status.setTextColor(ContextCompat.getColor(this.context, R.color.common_bg));
                            break;
                        default:
                            txt_status.setText("未巡查(待补卡)");
                            txt_status.setTextColor(ContextCompat.getColor(this.context, R.color.red));
                            break;
                    }
                }
            };
            base_listview.setAdapter(adapter);
            // The position here is within the nested ListView, so it indexes data directly.
            base_listview.setOnItemClickListener((parent, view, position, id) -> {
                LogUtils.i("点击", data.get(position).getTask_name());
                mOnItemClickLitener.OnItemClick(data.get(position));
            });
        }
    }

    class ViewHolder extends ItemVH {
        private TextView txtDateTime;
        private View vLine;
        ListView base_listview;
        List<InspetionModel> timeData;

        public ViewHolder(View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.v_line);
            txtDateTime = itemView.findViewById(R.id.txt_time);
            base_listview = itemView.findViewById(R.id.base_listview);
        }

        @Override
        public int getType() {
            return VIEW_TYPE_TIME;
        }

        public void setPosition(int position) {
            // timeData is kept in a field so that the click listener below resolves taps against
            // the task list bound most recently to this holder.
            timeData = dataItem.get(position).getTask_list();
            txtDateTime.setText(dataItem.get(position).getHour_time());
            CommonAdapter<InspetionModel> adapter = new CommonAdapter<InspetionModel>(context, timeData, R.layout.item_child_new) {
                @Override
                public void convert(MyViewHolder holder, InspetionModel d) {
                    holder.setText(R.id.txt_title, d.getTask_name())
                            .setText(R.id.txt_content, d.getTask_time());
                    TextView txt_status = holder.getView(R.id.txt_status);
                    // Same status mapping as the header rows, except that the default label has no
                    // make-up suffix.
                    switch (d.getIs_valid()) {
                        case "0":
                            txt_status.setText("未开始");
                            txt_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));

                            break;
                        case "1"://已巡查
                            txt_status.setText("已巡查");
                            txt_status.setTextColor(ContextCompat.getColor(context, R.color.tv_color_item));
                            break;
                        case "2":
                            txt_status.setText("待巡查");
                            txt_status.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                            break;
                        case "3":
                            txt_status.setText("已补卡");
                            txt_status.setTextColor(ContextCompat.getColor(context, R.color.common_bg));
                            break;
                        default:
                            txt_status.setText("未巡查");
                            txt_status.setTextColor(ContextCompat.getColor(context, R.color.red));
                            break;
                    }
                }
            };
            base_listview.setAdapter(adapter);
            base_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtils.i("点击", timeData.get(position).getTask_name());
                    mOnItemClickLitener.OnItemClick(timeData.get(position));
                }
            });

        }

    }
}
