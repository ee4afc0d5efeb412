/*
 * Shows the equipment groups for viewing details: device names are the groups and check items are
 * the children. Each item row shows its checkbox state and, if the item has a recorded danger, one
 * line with the first danger's code and uploader. Rows are recycled through holders in view tags,
 * so every visibility is reset on each bind. A tap on the danger line passes that danger's id to
 * the listener's setOnShow. Checkbox, upload, delete and danger-text taps pass the group and child
 * positions. setGone stores a flag that getChildView reads and then triggers the rebind.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.Dangerarr;
import com.velmevo.xyaq.school.model.EquimentGroupModel;
import com.velmevo.xyaq.school.model.EquipmentItemModel;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可伸缩性ListView的适配器
 */
public class EquipmentExpandableAdapterDetail extends BaseExpandableListAdapter {
    /**
     * Caller's group list, held by reference; it and each group's item list must not be null.
     */
    List<EquimentGroupModel> data;
    /**
     * Read by getChildView on each bind; it changes only through setGone.
     */
    private boolean isShow = false;
    private LayoutInflater inflater;
    private Context mContext;
    private ImageStateInterface oninterface;
    /**
     * Static, so it is shared by every instance; each constructor call replaces it with a fresh
     * empty list.
     */
    public static List<View> listV;

    public EquipmentExpandableAdapterDetail(Context context, List<EquimentGroupModel> datas) {
        super();
        this.data = datas;
        mContext = context;
        listV = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged makes the visible rows rebind at once with the new flag.
     */
    public void setGone(boolean isShowA) {
        this.isShow = isShowA;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.data.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.data.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, consistent with hasStableIds returning false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        ViewHolderGroup groupHolder = null;
        // Inflate only when no recycled view is offered; otherwise reuse the holder stored in the
        // tag.
        if (v == null) {
            v = inflater.inflate(R.layout.ext_item_group, null);
            groupHolder = new ViewHolderGroup();
            groupHolder.imageView = v.findViewById(R.id.tv_item_img);
            groupHolder.groupTitle = v.findViewById(R.id.tv_item_title);
            v.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolderGroup) v.getTag();
        }
        groupHolder.groupTitle.setText(data.get(groupPosition).getDev_name());
        // The tag is refreshed on every bind so a recycled arrow does not carry a stale group
        // position.
        groupHolder.imageView.setTag(groupPosition);
        if (isExpanded) {
            groupHolder.imageView.setImageResource(R.mipmap.ic_open);
        } else {
            groupHolder.imageView.setImageResource(R.mipmap.ic_close);
        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View v, ViewGroup parent) {

        ViewHolderChild holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.ext_item_child, null);
            holder = new ViewHolderChild();
            holder.imageView = v.findViewById(R.id.checkbox);
            holder.title = v.findViewById(R.id.tv_item_title);
            holder.tv_danger_state = v.findViewById(R.id.tv_danger_state);
            holder.tv_danger_state1 = v.findViewById(R.id.tv_danger_state1);
            holder.tv_danger_state2 = v.findViewById(R.id.tv_danger_state2);
            holder.tv_danger_state3 = v.findViewById(R.id.tv_danger_state3);
            holder.ibn_delete = v.findViewById(R.id.ibn_delete);
            holder.btn_danger = v.findViewById(R.id.btn_danger);
            holder.layout = v.findViewById(R.id.layout);
            v.setTag(holder);
        } else {
            holder = (ViewHolderChild) v.getTag();
        }
        final EquipmentItemModel model = data.get(groupPosition).getItems().get(childPosition);

        // Only the first danger entry is used. A null list, an empty list, or a first entry with
        // an empty code hides all three lines. For example, a list whose first entry has an empty
        // code shows nothing, even if the second entry has a code.
        List<Dangerarr> dangerarr = model.getDangerarr();

        if (null != dangerarr && dangerarr.size() > 0) {
            if (!TextUtil.isEmpty(dangerarr.get(0).getDanger_code())) {
                final Dangerarr d = dangerarr.get(0);
                holder.tv_danger_state1.setVisibility(View.VISIBLE);
                holder.tv_danger_state2.setVisibility(View.GONE);
                holder.tv_danger_state3.setVisibility(View.GONE);
                // The code and the uploader are separated by two tab characters.
                holder.tv_danger_state1.setText("隐患:" + d.getDanger_code() + "\t\t上传人:" + d.getCreate_user());
                // At click time the handler reads the model's list again rather than using d, so
                // the id comes from whatever the first entry is then.
                holder.tv_danger_state1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oninterface.setOnShow(model.getDangerarr().get(0).getDanger_id());
                    }
                });

            } else {
                holder.tv_danger_state1.setVisibility(View.GONE);
                holder.tv_danger_state2.setVisibility(View.GONE);
                holder.tv_danger_state3.setVisibility(View.GONE);
            }

        } else {
            holder.tv_danger_state1.setVisibility(View.GONE);
            holder.tv_danger_state2.setVisibility(View.GONE);
            holder.tv_danger_state3.setVisibility(View.GONE);
        }

        holder.title.setText(model.getName());

        // is_check must not be null; "0" unchecks, and any other value checks.
        if (model.getIs_check().equals("0")) {
            holder.imageView.setChecked(false);
        } else {
            holder.imageView.setChecked(true);
        }

        holder.layout.setVisibility(View.GONE);

        // Listeners are rebuilt on each bind so they capture this row's current positions.
        holder.btn_danger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oninterface.setOnUpload(groupPosition, childPosition, v);
            }
        });
        holder.ibn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oninterface.setOnDelete(groupPosition, childPosition, v);
            }
        });
        holder.tv_danger_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oninterface.setOnShowDanger(groupPosition, childPosition);
            }
        });
        // Upload, delete and danger-text views are hidden for every item here, unlike the editing
        // adapter, which picks them by check state and degree.
        holder.tv_danger_state.setVisibility(View.GONE);
        holder.btn_danger.setVisibility(View.GONE);
        holder.ibn_delete.setVisibility(View.GONE);
        if (isShow) {
            holder.btn_danger.setVisibility(View.GONE);
        }
        // Reports the toggle first, then rebinds every row so the checkbox reflects whatever the
        // listener stored in the model.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oninterface.setOnChange(groupPosition, childPosition, v);
                notifyDataSetChanged();
            }
        });

        return v;

    }

    /**
     * Cached group row views, stored in the row's tag.
     */
    public static class ViewHolderGroup {
        public ImageView imageView;
        public TextView groupTitle;
    }

    /**
     * Cached child row views; imageView is the checkbox.
     */
    public static class ViewHolderChild {
        public TextView tv_danger_state;
        public TextView tv_danger_state1;
        public TextView tv_danger_state2;
        public TextView tv_danger_state3;
        public CheckBox imageView;
        public TextView title;
        public LinearLayout layout;
        private Button btn_danger;
        private ImageButton ibn_delete;
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<EquimentGroupModel> getData() {
        return data;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    public interface ImageStateInterface {
        //设置回调类将getView()中的处理暴露给调用方
        void setOnShow(String state);

        void setOnChange(int groupPosition, int childPosition, View view);

        void setOnShowDanger(int groupPosition, int childPosition);

        void setOnDelete(int groupPosition, int childPosition, View view);

        void setOnUpload(int groupPosition, int childPosition, View view);
    }


    /**
     * A single listener; it replaces any earlier one.
     */
    public void setListener(ImageStateInterface listener) {
        oninterface = listener;
    }

}
