/*
 * Builds a RecyclerView of applications in which each AllApplicationModel sets its own row kind
 * through getType(). Type 1 is an application tile with an icon, a name, a new badge and an add
 * button; any other type is drawn as a section title. Clicks on a tile go to the
 * OnItemClickLitener set by setOnItemClickLitener, along with a type code that tells the add
 * button apart from the tile itself. The listener must be set before rows are bound, because tiles
 * bound while it is null get no click handlers.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.AllApplicationModel;
import com.velmevo.xyaq.school.model.GroupName;
import com.velmevo.xyaq.school.util.ImageUtils;

import java.util.List;

public class ApplicationAdApter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<AllApplicationModel> data;
    List<GroupName> group;
    int lastH;

    public ApplicationAdApter(Context context, List<AllApplicationModel> data, List<GroupName> group, int lastH) {
        this.data = data;
        this.group = group;
        this.lastH = lastH;
        inflater = LayoutInflater.from(context);
    }

    /**
     * OnItemClick receives type 1 for a tap on the add button and type 2 for a tap on the tile;
     * OnItemLongClick is never called from this adapter.
     */
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int type);
        void OnItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // getItemViewType passes the model's type in here; 1 inflates a tile and every other value
        // inflates a title row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.list_item_application_new, parent, false);
            mViewHolder = new gViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_title_left, parent, false);
            mViewHolder = new tViewHolder(view);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only types 1 and 2 are bound, so a title row created for any other type keeps its
        // layout's default content.
        switch (getItemViewType(position)) {
            case 1:
                final gViewHolder gHolder = (gViewHolder) holder;
                gHolder.txt_title.setText(data.get(position).getName());
                ImageUtils.display(gHolder.iv_icon,data.get(position).getImg(),0);
                // The add icon is reset on every bind, so a reused holder does not keep an icon
                // set for another row.
                gHolder.ib_add.setImageResource(R.mipmap.ic_add);

                if (data.get(position).getIs_new() == 1){
                    gHolder.ib_new.setVisibility(View.VISIBLE);
                }else {
                    gHolder.ib_new.setVisibility(View.GONE);
                }

                // The add button is shown only when is_check is exactly 1; 0 and every other value
                // hide it.
                if (data.get(position).getIs_check() == 0){
                    gHolder.ib_add.setVisibility(View.GONE);
                }else if (data.get(position).getIs_check() == 1){
                    gHolder.ib_add.setVisibility(View.VISIBLE);
                }else {
                    gHolder.ib_add.setVisibility(View.GONE);
                }

                if (mOnItemClickLitener != null) {
                    gHolder.ib_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured at bind time, so the caller gets the adapter
                            // position the tile had when it was last bound.
                            mOnItemClickLitener.OnItemClick(gHolder.itemView, position, 1);//判断点击了添加或者删除
                        }
                    });
                    gHolder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.OnItemClick(gHolder.itemView, position, 2);//点击了item
                        }
                    });
                }
                    break;

            case 2:
                tViewHolder tHolder = (tViewHolder) holder;
                // The divider above a title is hidden only at position 0, so a list that starts
                // with a title has no line at its top.
                tHolder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                tHolder.txt_pTitle.setText(data.get(position).getName());
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = data.get(position).getType();
        return viewType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class gViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layout;
        TextView txt_title;
        ImageView iv_icon;
        ImageButton ib_add;
        ImageButton ib_new;

        public gViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.home_layout);
            txt_title = itemView.findViewById(R.id.home_item_tv);
            iv_icon = itemView.findViewById(R.id.home_item_iv);
            ib_add = itemView.findViewById(R.id.ib_clear);
            ib_new = itemView.findViewById(R.id.ib_new);
        }
    }

    class tViewHolder extends RecyclerView.ViewHolder {
        TextView txt_pTitle;
        View line;

        public tViewHolder(View itemView) {
            super(itemView);
            txt_pTitle = itemView.findViewById(R.id.tv_item_title);
            line = itemView.findViewById(R.id.line);
        }
    }

}
