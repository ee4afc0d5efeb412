/*
 * Shows a grid of picked bitmaps and treats the last list entry as an "add picture" tile instead
 * of drawing its bitmap. getView reuses cells through a ViewHolder kept in the view tag. Each cell
 * shows either the add icon or a bitmap with a delete button. Taps on the delete button and on the
 * image go to the listener set through setOnItemClick, along with the cell position. Both click
 * lambdas read the listener field when tapped, so a listener set after binding still receives
 * taps.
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

import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    List<Bitmap> bmp;//图片集  
    /**
     * The cell whose position equals this value is hidden. For example, with max 5 and seven
     * entries, position 6 is the add tile and position 5 is bound but invisible.
     */
    private  int max=5;
    private LayoutInflater inflater;
    /**
     * Only stored and read back through isShape and setShape; getView never consults it.
     */
    private boolean shape;


    public GridImageAdapter(Context context, List<Bitmap> bmp,int max) {
        this.inflater = LayoutInflater.from(context);
        this.bmp = bmp;
        this.max = max;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    @Override
    public int getCount() {
        // getView draws the last position as the add tile, so this count includes that slot.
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
            // Inflated with no parent, so layout parameters on the XML root are not applied to the
            // cell.
            convertView = inflater.inflate(R.layout.layout_girdview_item, null);
            holder.image = convertView.findViewById(R.id.item_show_image);
            holder.btButton = convertView.findViewById(R.id.item_delete);
            //为view设置标签
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        //最后一项显示添加按钮
        if (position == bmp.size() - 1) {
            // The bitmap held in the last slot is never drawn; the add icon replaces it and
            // deletion is not offered.
            holder.image.setImageResource(R.mipmap.btn_add_pic);
            holder.btButton.setVisibility(View.GONE);
        } else {
            holder.image.setImageBitmap(bmp.get(position));
            holder.btButton.setVisibility(View.VISIBLE);
            if (position == max) {
                //达到最大数量时隐藏
                holder.btButton.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
            }else {
                // Cells are recycled, so visibility is restored here in case this view was hidden
                // by the max branch at another position.
                holder.image.setVisibility(View.VISIBLE);
            }

        }
        //删除按钮
        holder.btButton.setOnClickListener(v -> OnItemClick.remove(id));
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
     * Public field that is also filled by setOnItemClick.
     */
    public GridImageAdapter.OnItemClickLitener OnItemClick;

    public void setOnItemClick(GridImageAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.OnItemClick = mOnItemClickLitener;
    }

}
