/*
 * Lays out safety lessons in a RecyclerView grid where full-width title images sit among content
 * tiles. titles maps adapter positions to image resource ids, and data holds only the content
 * items. Binding a content row therefore turns its adapter position back into a data index by
 * subtracting the number of titles before it. addData swaps both collections together and
 * refreshes. Tapping a tile's image opens SafetyDetailActivity with that item's sid. The span
 * lookup is installed when the adapter is attached, and it casts the layout manager to
 * GridLayoutManager.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SpecialModel;
import com.velmevo.xyaq.school.ui.SafetyDetailActivity;
import com.velmevo.xyaq.school.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class SafetyClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are adapter positions of title rows and values are image resource ids; SparseArray
     * keeps its keys in ascending order, which the index arithmetic in onBindViewHolder relies on.
     */
    private SparseArray<Integer> titles = new SparseArray<>();
    List<SpecialModel> data;
    private Context context;

    public SafetyClassAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void addData(List<SpecialModel> listData, SparseArray<Integer> titles) {
        this.data = listData;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        //判断是否为Title
        if (isTitle(viewType - 100000)) {
            View v2 = LayoutInflater.from(context).inflate(R.layout.item_imageview, parent, false);
            viewHolder = new TitleViewHolder(v2);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_safety_class, parent, false);
            viewHolder = new MyViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            // Each title position gets its own view type, so onCreateViewHolder can tell a title
            // from a tile by the type alone.
            return 100000 + position;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //判断是否为Title
        if (!isTitle(position)) {
            //实际布局中的item跟实际数据集合的位置之间的差值
            //其实就是计算当前有几个Item是Title的，position要减去的值就是几
            int count = 0;
            for (int i = 0; i < titles.size(); i++) {
                int key = titles.keyAt(i);
                // With titles at 0 and 5, position 7 lies past the last title and subtracts 2,
                // giving data index 5.
                if (position > titles.keyAt(titles.size() - 1)) {
                    count = titles.size();
                    break;
                }

                // With titles at 0 and 5, position 3 lies between them and subtracts 1, giving
                // data index 2; a position before the first title matches no range and keeps count
                // 0.
                if (position > key && position < titles.keyAt(i + 1)) {
                    count = i + 1;
                    break;
                }
            }
            position -= count;
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The click lambda captures the data index, not the adapter position, so it opens the
            // same item that was bound.
            final int finalPosition = position;
            viewHolder.tv_title.setText(data.get(finalPosition).getTitle());
            viewHolder.tv_content.setText(data.get(finalPosition).getContent());
            GlideLoadUtils.getInstance().glideLoad(viewHolder.iv_image.getContext(), data.get(finalPosition).getVideo(), viewHolder.iv_image, R.mipmap.safe_news_activity_default);
            viewHolder.iv_image.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("sid", data.get(finalPosition).getSid());
                Intent serIntent = new Intent(context, SafetyDetailActivity.class);
                serIntent.putExtras(bundle);
                context.startActivity(serIntent);
            });
        } else {
            TitleViewHolder vh = (TitleViewHolder) holder;
            // The stored value is used directly as the image resource for the title row.
            vh.iv.setImageResource(titles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Both branches yield the data size plus the title count, so an empty adapter reports 0.
        return data.size() + titles.size() == 0 ? 0 : data.size() + titles.size();
    }

    /**
     * Adds a title without notifying the RecyclerView, so it shows only after a later notify call.
     */
    public void addTitle(int position, Integer title) {
        titles.put(position, title);
    }

    public boolean isTitle(int position) {
        return titles.get(position) != null;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_item);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = ((TextView) itemView.findViewById(R.id.tv_item_title));
            tv_content = ((TextView) itemView.findViewById(R.id.tv_item_content));
            iv_image = ((ImageView) itemView.findViewById(R.id.iv_image));
            tv_content.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title takes two spans and each content tile takes one.
                return isTitle(position) ? 2 : 1 ;
            }
        });
    }
}
