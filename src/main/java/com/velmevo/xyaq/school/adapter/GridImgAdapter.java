/*
 * Shows a grid in one of two modes, chosen by type. In type 0 it shows local bitmaps with a
 * trailing add tile and delete buttons. Any other type loads remote images through GlideLoadUtils,
 * taking each URL from a String entry or from a SafeImageModel, and shows no delete button. Cells
 * are recycled through a ViewHolder stored in the view tag. Image taps in both modes, and delete
 * taps in type 0, report the cell position to the listener set through setOnItemClick.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SafeImageModel;
import com.velmevo.xyaq.school.util.GlideLoadUtils;

import java.util.List;

public class GridImgAdapter<T> extends BaseAdapter {
    private  int max=6;
    private LayoutInflater inflater;
    private boolean shape;
    /**
     * Typed List<?> so one field can hold Bitmaps in type 0 and URL strings or SafeImageModel
     * items in the other mode; getView casts according to type.
     */
    private List<?> bmp;
    Context context;
    /**
     * 0 selects the bitmap and add-tile mode; any other value selects remote loading.
     */
    private int type;


    public GridImgAdapter(Context context, List<T> bmp, int max,int type) {
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
        this.bmp = bmp;
        this.max = max;
        this.type = type;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    @Override
    public int getCount() {
        return bmp.size();
    }

    @Override
    public Object getItem(int position) {
        return bmp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int id = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_girdview_item_image, null);
            holder.image = convertView.findViewById(R.id.item_show_image);
            holder.btButton = convertView.findViewById(R.id.item_delete);
            //为view设置标签
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 0) {
            //最后一项显示添加按钮
            if (position == bmp.size() - 1) {
                holder.image.setImageResource(R.mipmap.btn_add_pic);
                holder.btButton.setVisibility(View.GONE);
            } else {
                // In type 0, every entry except the last must be a Bitmap, or this cast throws
                // ClassCastException.
                holder.image.setImageBitmap((Bitmap) bmp.get(position));
                holder.btButton.setVisibility(View.VISIBLE);
                // A position equal to max hides both the image and the delete button. For example,
                // with max 6 and eight entries, position 7 is the add tile and position 6 is left
                // blank.
                if (position == max) {
                    //达到最大数量时隐藏
                    holder.btButton.setVisibility(View.GONE);
                    holder.image.setVisibility(View.GONE);
                } else {
                    // Restores visibility because a recycled cell may have been hidden by the max
                    // branch.
                    holder.image.setVisibility(View.VISIBLE);
                }

            }
            //删除按钮
            holder.btButton.setOnClickListener(v -> OnItemClick.remove(id));
        } else {
            String imageUrl;
            // An entry that is a SafeImageModel supplies its URL through getImg(); any other entry
            // must be a String, or the cast throws.
            if (bmp.get(position) instanceof SafeImageModel) {
                SafeImageModel data = (SafeImageModel) bmp.get(position);
                imageUrl = data.getImg();
            } else {
                imageUrl = (String) bmp.get(position);
            }
            // Loading goes through the shared GlideLoadUtils instance, with safe_news_default as
            // the resource argument, into the recycled ImageView.
            GlideLoadUtils.getInstance().glideLoad(context, imageUrl
                    ,holder.image, R.mipmap.safe_news_default);
            // Remote mode has no delete action, so the button is hidden and no remove listener is
            // attached.
            holder.btButton.setVisibility(View.GONE);
        }
        //设置图片的点击事件
        holder.image.setOnClickListener(v -> OnItemClick.show(v, id));
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public Button btButton;
    }

    public interface OnItemClickLitener {
        void remove(int position);
        void show(View view, int position);
    }

    /**
     * Read when a cell is tapped, so it may be assigned after the grid is bound.
     */
    public OnItemClickLitener OnItemClick;

    public void setOnItemClick(OnItemClickLitener mOnItemClickLitener) {
        this.OnItemClick = mOnItemClickLitener;
    }

}
