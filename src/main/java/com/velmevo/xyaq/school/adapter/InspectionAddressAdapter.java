/*
 * Lists inspection tasks in two tiers. An optional all-day card at the top holds every entry of
 * data in an embedded ListView. It is followed by one card per entry of dataItem, each showing its
 * hour label and its own task list. getItemViewType makes position 0 the all-day card only when
 * data is non-empty, and onBindViewHolder then shifts later positions back by one so they index
 * dataItem. Both card kinds build a CommonAdapter with the same status-to-text mapping, and
 * tapping a task passes that IAddressModel to the listener set through setOnItemClickLitener.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.IAddressModel;

import java.util.List;

public class InspectionAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_DAY = 0;
    private final int VIEW_TYPE_TIME = 1;
    private Context context;
    private List<IAddressModel> data;
    /**
     * Each entry is an hour slot; its getTask_list() supplies the tasks for that slot's card.
     */
    private List<IAddressModel> dataItem;

    public InspectionAddressAdapter(Context context, List<IAddressModel> data, List<IAddressModel> dataItem) {
        this.context = context;
        this.data = data;
        this.dataItem = dataItem;
    }

    /**
     * Replaces both lists and rebinds every row, since the all-day card's presence and the index
     * shift both depend on data.
     */
    public void setData(List<IAddressModel> data, List<IAddressModel> dataItem) {
        this.data = data;
        this.dataItem = dataItem;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The all-day card uses item_addres_all and the time-slot cards use item_addres_time.
        RecyclerView.ViewHolder viewHolder = viewType == VIEW_TYPE_DAY ?
                new InspectionAddressAdapter.ViewHolderGroup(LayoutInflater.from(context).inflate(R.layout.item_addres_all, parent, false))
                : new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_addres_time, parent, false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class rather than position; when data is empty, every
        // holder is a time-slot card.
        if (holder instanceof InspectionAddressAdapter.ViewHolderGroup) {//判断holder是不是第一个item，是显示全天
            //加载第一个item时
            ((InspectionAddressAdapter.ViewHolderGroup) holder).setGroup(context);
        } else {
            //从第一个item之后加载数据
            ((InspectionAddressAdapter.ViewHolder) holder).setPosition(data.size() > 0 ? position - 1 : position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 entries in data and 2 in dataItem there are 3 rows: position 0 is
        // the all-day card, and positions 1 and 2 bind dataItem 0 and 1. With data empty there is
        // no all-day card, and position n binds dataItem n.
        return position == 0 && data.size() > 0 ? VIEW_TYPE_DAY : VIEW_TYPE_TIME;
    }

    @Override
    public int getItemCount() {
        // One extra row only when the all-day card exists.
        return  (data.size() == 0 ? 0 : 1) +dataItem.size();
    }


    //全天item
    class ViewHolderGroup extends ItemVH {

        private ListView base_listview;

        public ViewHolderGroup(View itemView) {
            super(itemView);
            base_listview = itemView.findViewById(R.id.base_listview);
        }

        @Override
        public int getType() {
            //全天item类型
            return VIEW_TYPE_DAY;
        }
        /**
         * Builds a new CommonAdapter on each bind over the shared data list, so the inner list
         * reflects data as it is at bind time.
         */
        public void setGroup(Context context) {

            CommonAdapter<IAddressModel> adapter = new CommonAdapter<IAddressModel>(context, data, R.layout.item_group_new) {
                @Override
                public void convert(MyViewHolder holder, IAddressModel d) {
                    holder.setText(R.id.txt_title,d.getTask_name())
                            .setText(R.id.txt_content,d.getTask_time());

                    TextView txt_status = (TextView) holder.getView(R.id.txt_status);
                    // Status values other than 0 to 3 match no case and leave txt_status
                    // unchanged.
                    switch (d.getStatus()){
                        case 0: //待处理
                            txt_status.setText("待处理");
                            // this.context refers to the context field reached through the
                            // anonymous CommonAdapter subclass.
                            txt_status.setTextColor(ContextCompat.getColor(this.context,R.color.common_bg));
                            break;
                        case 1: //已完成
                            txt_status.setText("已完成");
                            txt_status.setTextColor(ContextCompat.getColor(this.context,R.color.tv_color_item));
                            break;
                        case 2: //未完成
                            txt_status.setText("未完成");
                            txt_status.setTextColor(ContextCompat.getColor(this.context,R.color.red));
                            break;
                        case 3: //未开始
                            txt_status.setText("未开始");
                            txt_status.setTextColor(ContextCompat.getColor(this.context,R.color.tv_color_item));
                            break;

                    }

                }
            };
            base_listview.setAdapter(adapter);//为此列表适配器设置数据
            // The ListView position indexes data directly because this inner list shows data in
            // order; the listener field is read at tap time.
            base_listview.setOnItemClickListener((parent, view, position, id) -> mOnItemClickLitener.OnItemClick(data.get(position)));
        }
    }

    //时间段 item
    class ViewHolder extends ItemVH {
        private TextView txtDateTime;
        ListView base_listview;

        List<IAddressModel> timeData;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDateTime = itemView.findViewById(R.id.txt_time);
            base_listview = itemView.findViewById(R.id.base_listview);
        }

        @Override
        public int getType() {
            //时间段 item类型
            return VIEW_TYPE_TIME;
        }

        public void setPosition(int position) {
            // Rebinding reassigns this holder's timeData, so the click lambda below always reads
            // the task list of the slot currently bound.
            timeData = dataItem.get(position).getTask_list();
            txtDateTime.setText(dataItem.get(position).getHour_time());

            CommonAdapter<IAddressModel> adapter = new CommonAdapter<IAddressModel>(context, timeData, R.layout.item_child_new) {
                @Override
                public void convert(MyViewHolder holder, IAddressModel d) {

                    holder.setText(R.id.txt_title,d.getTask_name())
                            .setText(R.id.txt_content,d.getTask_time());
                    TextView txt_status = (TextView) holder.getView(R.id.txt_status);
                    switch (d.getStatus()){
                        case 0: //待处理
                            txt_status.setText("待处理");
                            txt_status.setTextColor(ContextCompat.getColor(context,R.color.common_bg));
                            break;
                        case 1: //已完成
                            txt_status.setText("已完成");
                            txt_status.setTextColor(ContextCompat.getColor(context,R.color.tv_color_item));
                            break;
                        case 2: //未完成
                            txt_status.setText("未完成");
                            txt_status.setTextColor(ContextCompat.getColor(context,R.color.red));
                            break;
                        case 3: //未开始
                            txt_status.setText("未开始");
                            txt_status.setTextColor(ContextCompat.getColor(context,R.color.tv_color_item));
                            break;

                    }
                }
            };
            base_listview.setAdapter(adapter);//为此列表适配器设置数据
            // The lambda parameter is named position1 because it may not shadow setPosition's own
            // position parameter.
            base_listview.setOnItemClickListener((parent, view, position1, id) -> mOnItemClickLitener.OnItemClick(timeData.get(position1)));
        }
    }

    /**
     * Base for both card kinds, letting each report its view type; the adapter itself branches on
     * holder class and does not call getType.
     */
    private abstract class ItemVH extends RecyclerView.ViewHolder {
        public ItemVH(View itemView) {
            super(itemView);
        }

        public abstract int getType();
    }


    /**
     * 接口回调
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The listener is read on each task tap, so it must be set before the user taps a task.
     */
    public void setOnItemClickLitener(InspectionAddressAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void OnItemClick(IAddressModel item);
    }
}
