package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.TodoModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.List;

public class TodoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<TodoModel> data;
    /**
     * Holds the model of the most recently bound row and is overwritten on every getView call.
     */
    private TodoModel item;
    OnShowItemClick onShowItemClick;

    public TodoAdapter(Context context, List<TodoModel> datas) {
        data = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (holderView == null) {
            holderView = new HolderView();
            // Inflates the row and caches its child views in a HolderView stored as the view's
            // tag.
            convertView = layoutInflater.inflate(R.layout.list_item_todo, null);
            holderView.tvTitle = convertView.findViewById(R.id.tvTitle);
            holderView.tvContent = convertView.findViewById(R.id.tvContent);
            holderView.tvTime = convertView.findViewById(R.id.tvTime);
            holderView.tvType = convertView.findViewById(R.id.tvType);
            holderView.tv_status = convertView.findViewById(R.id.tv_status);
            holderView.icon = convertView.findViewById(R.id.icon);
            holderView.checkBox = convertView.findViewById(R.id.radionButton);
            holderView.layout_cb = convertView.findViewById(R.id.layout_cb);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        item = data.get(position);

        // isShow decides whether the selection area is visible. Both branches set visibility
        // explicitly.
        if (item.isShow()) {
            holderView.layout_cb.setVisibility(View.VISIBLE);
        } else {
            holderView.layout_cb.setVisibility(View.GONE);
        }

        holderView.tvType.setText(TextUtil.isEmptyText(item.getBacklog_info().getClassName()));
        holderView.tvTitle.setText(TextUtil.isEmptyText(item.getBacklog_info().getTypeName()));
        holderView.tvTime.setText(TextUtil.isEmptyText(item.getBacklog_info().getTime()));

        // The backlog type string picks the status label: "1" and "5" give "去处理", "2" gives
        // "立即报名", "3" and "7" give "点击查看", and "6" gives "马上填写". Anything else, such as "4", falls
        // to the default "点击查看>" with an arrow.
        switch (TextUtil.isEmptyText(item.getBacklog_info().getType())) {
            case "1":    //成绩待处理
                holderView.tv_status.setText("去处理");
                break;
            case "2":       //在线待报名
                holderView.tv_status.setText("立即报名");
                break;
            case "3":       //待签收通知
                holderView.tv_status.setText("点击查看");
                break;
            case "5":       //消息   去处理
                holderView.tv_status.setText("去处理");
                break;
            case "6":       //作业   马上填写
                holderView.tv_status.setText("马上填写");
                break;
            case "7":       //通知   点击查看
                holderView.tv_status.setText("点击查看");
                break;
            default:
                holderView.tv_status.setText("点击查看>");
                break;
        }

        ImageUtils.display(holderView.icon, item.getBacklog_info().getImgPath());

        // This checks the model's own type, not the backlog type. Only type "2" shows the content
        // line, which repeats the backlog type name.
        if (item.getType().equals("2")) { //  在线报名
            holderView.tvContent.setVisibility(View.VISIBLE);
            holderView.tvContent.setText(item.getBacklog_info().getTypeName());
        } else {
            holderView.tvContent.setVisibility(View.GONE);
        }

        // The lambda reads both data.get(position) and the listener field when the click happens.
        // So it uses whatever element is at that index then, and the listener can be set after
        // rows are built, as long as it is set before the first click.
        holderView.checkBox.setOnClickListener(v -> onShowItemClick.onShowItemClick(data.get(position)));
        // The check state is set on every bind from the model, not kept in the view.
        holderView.checkBox.setChecked(data.get(position).isCheck());

        return convertView;
    }

    public void setOnShowItemClick(OnShowItemClick onShowItemClick) {
        this.onShowItemClick = onShowItemClick;
    }

    class HolderView {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvType;
        TextView tv_status;
        ImageView icon;
        RadioButton checkBox;
        LinearLayout layout_cb;
    }

    public interface OnShowItemClick {
        void onShowItemClick(TodoModel obj);
    }
}
