/*
 * Lists EmeVO emergency plans in a plain list view, one row each, showing the title, the two
 * commander names, a status marker and an icon chosen by plan type. Each getView call inflates and
 * looks up a new row instead of reusing convertView, so nothing from an earlier row carries over.
 * Items are read by position from the caller's list, which must not change without
 * notifyDataSetChanged.
 */
package com.velmevo.xyaq.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.EmeVO;

import java.util.List;

public class EmeAdapter extends BaseAdapter {
    private List<EmeVO> list;
    LayoutInflater layoutInflater;

    public EmeAdapter(List<EmeVO> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.activity_emergency_item, null);
        TextView eme_item_tv1 = view.findViewById(R.id.eme_item_tv1);
        TextView eme_item_tv2 = view.findViewById(R.id.eme_item_tv2);
        TextView eme_item_tv3 = view.findViewById(R.id.eme_item_tv3);
        ImageView eme_item_img = view.findViewById(R.id.eme_item_img);
        ImageView eme_item_img1 = view.findViewById(R.id.eme_item_img1);
        eme_item_tv1.setText(list.get(position).getTitle());
        // Names are shown after fixed label prefixes; string concatenation prints a null name as
        // "null".
        eme_item_tv2.setText("总指挥:" + list.get(position).getName());
        eme_item_tv3.setText("副指挥:" + list.get(position).getVice_direct_name());
        // Status 1 hides the second image and any other status shows it; for example, status 0
        // shows it.
        if (list.get(position).getStatus() == 1) {
            eme_item_img1.setVisibility(View.GONE);
        } else {
            eme_item_img1.setVisibility(View.VISIBLE);
        }

        // Plan types 1 to 9 each get their own icon; any other value, including 0, falls through
        // to the default icon.
        switch (list.get(position).getPlan_type()) {
            case 1:
                eme_item_img.setImageResource(R.mipmap.icon_dizheng_eme);
                break;

            case 2:
                eme_item_img.setImageResource(R.mipmap.icon_huozai_eme);
                break;
            case 3:
                eme_item_img.setImageResource(R.mipmap.icon_chuanran_eme);
                break;
            case 4:
                eme_item_img.setImageResource(R.mipmap.icon_zhongdu_eme);
                break;
            case 5:
                eme_item_img.setImageResource(R.mipmap.icon_caita_eme);
                break;
            case 6:
                eme_item_img.setImageResource(R.mipmap.icon_fankong_eme);
                break;
            case 7:
                eme_item_img.setImageResource(R.mipmap.icon_tianqi_eme);
                break;
            case 8:
                eme_item_img.setImageResource(R.mipmap.icon_tufa_eme);
                break;
            case 9:
                eme_item_img.setImageResource(R.mipmap.icon_fangxun_eme);
                break;
            default:
                eme_item_img.setImageResource(R.mipmap.icon_else_eme);
                break;
        }
        return view;
    }
}
