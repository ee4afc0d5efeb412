/*
 * Feeds an ExpandableListView with equipment groups, where each group is a device name with a list
 * of check items, and turns each item row into a checkbox with danger controls. getGroupView and
 * getChildView reuse recycled rows through holders stored in view tags, so each bind resets every
 * field it uses. Clicks on a row's checkbox, upload button, delete button and danger text go to
 * the single ImageStateInterface listener, along with the group and child positions. setListener
 * must therefore be called before any row is clicked. The adapter keeps the caller's list
 * reference, so changes the listener makes to that list show after notifyDataSetChanged.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.velmevo.xyaq.school.model.EquimentGroupModel;
import com.velmevo.xyaq.school.model.EquipmentItemModel;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可伸缩性ListView的适配器
 */
public class EquipmentExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group list from the caller, read directly by every count and lookup; it must not be null,
     * and no group may have a null item list.
     */
    List<EquimentGroupModel> data;
    private LayoutInflater inflater;
    private Context mContext;
    private ImageStateInterface oninterface;
    /**
     * Static, so it is shared by every instance; each constructor call replaces it with a fresh
     * empty list.
     */
    public static List<View> listV;
    
    public EquipmentExpandableAdapter(Context context, List<EquimentGroupModel> datas) {
        super();
        this.data = datas;
        mContext = context;
        listV = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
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
        // Ids are plain positions, not item keys, which matches hasStableIds returning false.
        return groupPosition;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the index within its group, so the first child of every group gets id 0.
        return childPosition;
    }
    
    @Override
    public boolean hasStableIds() {
        
        return false;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
        ViewHolderGroup groupHolder = null;
        // A row is inflated only when the list offers no recycled view; otherwise the holder in
        // the tag saves the findViewById lookups.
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
        // The tag is set on every bind so a recycled arrow never keeps the position of the group
        // it was first built for.
        groupHolder.imageView.setTag(groupPosition);
        // The open or closed icon follows the expanded state that the list passes in.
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
        final EquipmentItemModel item = data.get(groupPosition).getItems().get(childPosition);
        
        // The three extra danger lines are never shown by this adapter, and hiding them here keeps
        // a recycled row from showing them.
        holder.tv_danger_state1.setVisibility(View.GONE);
        holder.tv_danger_state2.setVisibility(View.GONE);
        holder.tv_danger_state3.setVisibility(View.GONE);
        
        holder.title.setText(item.getName());
        // is_check is a string and must not be null; "0" means unchecked, and any other value,
        // including an empty string, means checked.
        if (item.getIs_check().equals("0")) {
            holder.imageView.setChecked(false);
        } else {
            holder.imageView.setChecked(true);
        }
        
        // This container is hidden on every bind.
        holder.layout.setVisibility(View.GONE);
        
        // Listeners are recreated on each bind so they capture the current positions rather than
        // those of the row the view was first built for.
        holder.btn_danger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oninterface.setOnUpload(groupPosition, childPosition, view);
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
        // Unchecked with a degree shows the degree text and the delete button. Unchecked with no
        // degree shows only the upload button. Checked hides all three. For example, is_check "0"
        // with an empty degree leaves only btn_danger visible.
        if (item.getIs_check().equals("0")) {
            if (!TextUtil.isEmpty(item.getDegree())) {
                holder.tv_danger_state.setVisibility(View.VISIBLE);
                holder.tv_danger_state.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                holder.tv_danger_state.setText(item.getDegree());
                holder.ibn_delete.setVisibility(View.VISIBLE);
                holder.btn_danger.setVisibility(View.GONE);
            } else {
                holder.tv_danger_state.setVisibility(View.GONE);
                holder.ibn_delete.setVisibility(View.GONE);
                holder.btn_danger.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_danger_state.setVisibility(View.GONE);
            holder.btn_danger.setVisibility(View.GONE);
            holder.ibn_delete.setVisibility(View.GONE);
        }
        
        // The CheckBox toggles itself before this runs; rebinding afterwards redraws every row
        // from the model, so the state the listener writes to is_check wins.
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
     * Cached views of a group row, kept in the row's tag.
     */
    public static class ViewHolderGroup {
        public ImageView imageView;
        public TextView groupTitle;
    }
    
    /**
     * Cached views of a child row; imageView is the checkbox.
     */
    public static class ViewHolderChild {
        public CheckBox imageView;
        public TextView title;
        public LinearLayout layout;
        private Button btn_danger;
        private ImageButton ibn_delete;
        public TextView tv_danger_state;
        public TextView tv_danger_state1;
        public TextView tv_danger_state2;
        public TextView tv_danger_state3;
    }
    
    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<EquimentGroupModel> getData() {
        return data;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        
        return true;
    }
    
    /**
     * Callbacks receive positions into the current data, which are valid only until the list is
     * changed and rebound.
     */
    public interface ImageStateInterface {
        // 设置回调类将getView()中的处理暴露给调用方
        void setOnShow(String state);
        
        void setOnChange(int groupPosition, int childPosition, View view);
        
        void setOnShowDanger(int groupPosition, int childPosition);
        
        void setOnDelete(int groupPosition, int childPosition, View view);
        
        void setOnUpload(int groupPosition, int childPosition, View view);
    }
    
    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setListener(ImageStateInterface listener) {
        oninterface = listener;
    }
}
