/*
 * Drives an expandable supervision checklist. Each SupervisionGroupModel group holds child check
 * items, and each item may list hazard records in its dangerarr. Binding a child sets its checkbox
 * from the item's status and shows up to three hazard lines. It also picks which of the degree
 * label, upload button and delete button appear. Every tap goes to an ImageStateInterface
 * registered through setListener, which must be set before any row is tapped. A checkbox tap also
 * refreshes the whole list, and setGone sets a flag that hides the upload button on every row at
 * the next bind.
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
import com.velmevo.xyaq.school.model.SupervisionGroupModel;

import java.util.ArrayList;
import java.util.List;

public class SupervisionCheckAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater; // 填充器
    private ImageStateInterface oninterface;
    /**
     * Static and shared by all instances; the constructor resets it to a new empty list.
     */
    public static List<View> listV;
    List<SupervisionGroupModel> data;
    private boolean isShow =false;
    private Context mContext;


    public SupervisionCheckAdapter(Context mContext, List<SupervisionGroupModel> data, String myUserId) {
        this.data = data;
        this.mContext = mContext;
        listV = new ArrayList<>();
        this.inflater = LayoutInflater.from(mContext);
    }
    /**
     * With status true the upload button stays hidden on every child row, whatever the item's
     * state; the refresh makes the visible rows rebind at once.
     */
    public void setGone(boolean status) {
        isShow = status;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so getChildView is not asked to bind rows for
        // that group.
        return data.get(groupPosition).getChilditem() == null ? 0 : data.get(groupPosition).getChilditem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChilditem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ext_item_group, null);
            holderGroup = new ViewHolderGroup();
            holderGroup.imageView = ((ImageView) convertView.findViewById(R.id.tv_item_img));
            holderGroup.groupTitle = ((TextView) convertView.findViewById(R.id.tv_item_title));
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        holderGroup.groupTitle.setText(data.get(groupPosition).getItem_title());
        holderGroup.imageView.setTag(groupPosition);
        // The arrow icon is set on every bind because a recycled group view may come from a group
        // in the other expanded state.
        if (isExpanded) {
            holderGroup.imageView.setImageResource(R.mipmap.ic_open);
        } else {
            holderGroup.imageView.setImageResource(R.mipmap.ic_close);
        }
        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ext_item_child, null);
            holderChild = new ViewHolderChild();
            holderChild.imageView = ((CheckBox) convertView.findViewById(R.id.checkbox));
            holderChild.title = ((TextView) convertView.findViewById(R.id.tv_item_title));
            holderChild.tv_danger_state = ((TextView) convertView.findViewById(R.id.tv_danger_state));
            holderChild.tv_danger_state1 = ((TextView) convertView.findViewById(R.id.tv_danger_state1));
            holderChild.tv_danger_state2 = ((TextView) convertView.findViewById(R.id.tv_danger_state2));
            holderChild.tv_danger_state3 = ((TextView) convertView.findViewById(R.id.tv_danger_state3));
            holderChild.ibn_delete = ((ImageButton) convertView.findViewById(R.id.ibn_delete));
            holderChild.btn_danger = ((Button) convertView.findViewById(R.id.btn_danger));
            holderChild.layout = ((LinearLayout) convertView.findViewById(R.id.layout));

            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }
        final SupervisionGroupModel model = data.get(groupPosition).getChilditem().get(childPosition);
        List<SupervisionGroupModel> list = model.getDangerarr();
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                // This local shadows the adapter's data field within the branch.
                SupervisionGroupModel data = list.get(0);
                holderChild.tv_danger_state1.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state2.setVisibility(View.GONE);
                holderChild.tv_danger_state3.setVisibility(View.GONE);
                holderChild.tv_danger_state1.setText("隐患:" + data.getDanger_code() + "\t\t上传人:" + data.getCreate_user());
                holderChild.tv_danger_state1.setOnClickListener(v -> {
                    // The hazard id is read from the model at tap time and handed to setOnShow.
                    oninterface.setOnShow(model.getDangerarr().get(0).getDanger_id());
                });
            } else if (list.size() == 2) {
                holderChild.tv_danger_state1.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state2.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state3.setVisibility(View.GONE);
                SupervisionGroupModel data = list.get(0);
                holderChild.tv_danger_state1.setText("隐患:" + data.getDanger_code() + "\t\t上传人:" + data.getCreate_user());
                SupervisionGroupModel data2 = list.get(1);
                holderChild.tv_danger_state2.setText("隐患:" + data2.getDanger_code() + "\t\t上传人:" + data2.getCreate_user());
                holderChild.tv_danger_state1.setOnClickListener(v -> {
                    oninterface.setOnShow(model.getDangerarr().get(0).getDanger_id());
                });
                holderChild.tv_danger_state2.setOnClickListener(v -> {
                    oninterface.setOnShow(model.getDangerarr().get(1).getDanger_id());
                });
            } else {
                holderChild.tv_danger_state1.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state2.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state3.setVisibility(View.VISIBLE);

                SupervisionGroupModel data = list.get(0);
                holderChild.tv_danger_state1.setText("隐患:" + data.getDanger_code() + "\t\t上传人:" + data.getCreate_user());
                SupervisionGroupModel data2 = list.get(1);
                holderChild.tv_danger_state2.setText("隐患:" + data2.getDanger_code() + "\t\t上传人:" + data2.getCreate_user());
                SupervisionGroupModel data3 = list.get(2);
                holderChild.tv_danger_state3.setText("隐患:" + data3.getDanger_code() + "\t\t上传人:" + data3.getCreate_user());
                holderChild.tv_danger_state1.setOnClickListener(v -> {
                    oninterface.setOnShow(model.getDangerarr().get(0).getDanger_id());
                });
                holderChild.tv_danger_state2.setOnClickListener(v -> {
                    oninterface.setOnShow(model.getDangerarr().get(1).getDanger_id());
                });
                holderChild.tv_danger_state3.setOnClickListener(v -> {
                    oninterface.setOnShow(model.getDangerarr().get(2).getDanger_id());
                });
            }
        } else {
            // With no hazard records, all three hazard lines are hidden.
            holderChild.tv_danger_state1.setVisibility(View.GONE);
            holderChild.tv_danger_state2.setVisibility(View.GONE);
            holderChild.tv_danger_state3.setVisibility(View.GONE);
        }

        holderChild.title.setText(model.getItem_title());
        // Status "0" leaves the box unchecked and any other value checks it; status must be
        // non-null, or equals throws.
        if (model.getStatus().equals("0")) {
            holderChild.imageView.setChecked(false);
        } else {
            holderChild.imageView.setChecked(true);
        }
        // The layout block shows only on the first child of each group, so it appears once per
        // group.
        if (childPosition == 0) {
            holderChild.layout.setVisibility(View.VISIBLE);
        } else {
            holderChild.layout.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so the captured group and child positions match the item
        // this recycled row now shows.
        holderChild.btn_danger.setOnClickListener(v -> {
            oninterface.setOnUpload(groupPosition, childPosition, v);
        });
        holderChild.ibn_delete.setOnClickListener(v -> {
            oninterface.setOnDelete(groupPosition, childPosition, v);
        });
        holderChild.tv_danger_state.setOnClickListener(v -> {
            oninterface.setOnShowDanger(groupPosition, childPosition);
        });
        // Unchecked with a non-empty degree shows the degree text in the common_bg colour with the
        // delete button and hides upload; unchecked with an empty degree shows only upload;
        // checked hides all three. For example, status "0" with degree "" leaves just the upload
        // button. Degree must be non-null.
        if (!holderChild.imageView.isChecked()) {
            if (model.getDegree().length() > 0) {
                holderChild.tv_danger_state.setVisibility(View.VISIBLE);
                holderChild.tv_danger_state.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                holderChild.tv_danger_state.setText(model.getDegree());
                holderChild.ibn_delete.setVisibility(View.VISIBLE);
                holderChild.btn_danger.setVisibility(View.GONE);
            } else {
                holderChild.tv_danger_state.setVisibility(View.GONE);
                holderChild.ibn_delete.setVisibility(View.GONE);
                holderChild.btn_danger.setVisibility(View.VISIBLE);
            }
        } else {
            holderChild.tv_danger_state.setVisibility(View.GONE);
            holderChild.btn_danger.setVisibility(View.GONE);
            holderChild.ibn_delete.setVisibility(View.GONE);
        }
        // Applied last, so setGone(true) overrides whatever upload visibility was chosen above.
        if (isShow) {
            holderChild.btn_danger.setVisibility(View.GONE);
        }
        holderChild.imageView.setOnClickListener(v -> {
            oninterface.setOnChange(groupPosition, childPosition, v);
            // Rebinds every row after the listener runs, so checkbox states and buttons are
            // recomputed from the models.
            notifyDataSetChanged();
        });
        return convertView;
    }

    /**
     * Returns the list the adapter binds from, so changes made to it show at the next refresh.
     */
    public List<SupervisionGroupModel> getData() {
        return data;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ViewHolderGroup {
        public TextView groupTitle;
        public ImageView imageView;
    }

    /**
     * Holds one child row's views; the field named imageView refers to the row's CheckBox.
     */
    public static class ViewHolderChild {
        public TextView title;
        public CheckBox imageView;
        public TextView tv_danger_state;
        public TextView tv_danger_state1;
        public TextView tv_danger_state2;
        public TextView tv_danger_state3;
        public LinearLayout layout;
        private ImageButton ibn_delete;
        private Button btn_danger;
    }

    /**
     * Replaces the single receiver for every row tap.
     */
    public void setListener(ImageStateInterface listener) {
        oninterface = listener;
    }

    /**
     * The host implements these to act on checkbox, upload, delete, degree-label and hazard-line
     * taps; the first four get the row's group and child positions, and the last gets the tapped
     * hazard's id.
     */
    public interface ImageStateInterface {
        void setOnChange(int groupPosition, int childPosition, View view);

        void setOnUpload(int groupPosition, int childPosition, View view);

        void setOnDelete(int groupPosition, int childPosition, View view);

        void setOnShowDanger(int groupPosition, int childPosition);

        void setOnShow(String danger_id);
    }
}
