/*
 * Shows a two-level comment list. Each group row is a comment with avatar, name, time, text and a
 * reply button. Each child row is one reply from that comment's child list, written as one
 * sentence. Clicking the reply button or a child row passes the clicked model's id to the
 * listener. Rows are recycled, so every bind rewrites all text and listeners.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SafeModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;

import java.util.List;

/**
 * 活动评论列表：一组为一条评论，组下为对它的回复。点“回复”或点一条回复时，
 * 把被回复评论的 id 交给 OnBackListener(由页面弹出回复框)
 */
public class SafeListAdapter extends BaseExpandableListAdapter {

    public interface OnBackListener {
        void onBack(String id);
    }

    private Context context;
    private List<SafeModel> data;
    private OnBackListener listener;

    /**
     * listener is called without a null check, so it must be non-null before any row is clicked.
     */
    public SafeListAdapter(Context context, List<SafeModel> data, OnBackListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero, so getChild is only reached for groups that have
        // replies.
        List<SafeModel> child = data.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public SafeModel getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public SafeModel getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are positions, which matches hasStableIds returning false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_safe_comment, parent, false);
        }
        SafeModel model = getGroup(groupPosition);
        ImageView head = convertView.findViewById(R.id.iv_head);
        // The avatar loads only when a URL exists; otherwise the default image replaces whatever a
        // recycled row showed.
        if (!TextUtil.isEmpty(model.getHeadimg())) {
            ImageUtils.display(head, model.getHeadimg(), true);
        } else {
            head.setImageResource(R.mipmap.ic_default_head);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(TextUtil.isEmptyText(model.getUsername()));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TextUtil.isEmptyText(model.getCreate_time()));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(TextUtil.isEmptyText(model.getContent()));
        // Set on every bind so a recycled row reports the comment it now shows, not the one it
        // showed before.
        convertView.findViewById(R.id.tv_back).setOnClickListener(v -> listener.onBack(model.getId()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_safe_reply, parent, false);
        }
        SafeModel model = getChild(groupPosition, childPosition);
        // 例：张三 回复 李四：好的
        String text = TextUtil.isEmptyText(model.getUsername());
        // Example: user X, target Y and content ok give X 回复 Y：ok; with no target, the line is
        // X：ok.
        if (!TextUtil.isEmpty(model.getTo_username())) {
            text += " 回复 " + model.getTo_username();
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(text + "：" + TextUtil.isEmptyText(model.getContent()));
        // The whole reply row is clickable and reports the reply's own id, not the parent
        // comment's.
        convertView.setOnClickListener(v -> listener.onBack(model.getId()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
