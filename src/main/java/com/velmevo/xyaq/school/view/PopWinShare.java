/*
 * Builds a popup window that holds a list of BaseItem titles in white text, 120 dp wide and as
 * tall as its content. The constructor inflates the layout from the activity and fills the list
 * through a CommonAdapter built with the separate context argument. It then hooks up the optional
 * row click listener and sets size, animation and a transparent background. The popup is shown
 * afterwards through the usual PopupWindow show calls.
 */
package com.velmevo.xyaq.school.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.util.ScreenUtil;

import java.util.List;

/**
 * 描述：分享弹出窗口
 */

public class PopWinShare extends PopupWindow {

    private View mainView;
    private ListView listView;

    /**
     * 初始化PopupWindow
     */
    public PopWinShare(Context context, Activity paramActivity,
                       AdapterView.OnItemClickListener paramOnClickListener, List<BaseItem> data) {
        super(paramActivity);

        // Inflated with no parent, so the root's layout width is not applied; the popup size comes
        // from setWidth and setHeight below.
        this.mainView = LayoutInflater.from(paramActivity).inflate(R.layout.popwin_share, null);
        listView = this.mainView.findViewById(R.id.base_listview);
        CommonAdapter<BaseItem> adapter = new CommonAdapter<BaseItem>(context, data, R.layout.item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem baseItem) {
                holder.setText(R.id.tv_item_title, baseItem.getTitle());
                TextView tv_item_title = (TextView) holder.getView(R.id.tv_item_title);
                // The colour is set again on every bind, so recycled rows still show white text.
                tv_item_title.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            }
        };
        listView.setAdapter(adapter);
        // With a null listener the rows are left without a click handler.
        if (paramOnClickListener != null)
            listView.setOnItemClickListener(paramOnClickListener);
        // 设置SelectPicPopupWindow的View
        this.setContentView(mainView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ScreenUtil.dip2px(120));
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置动画效果
        this.setAnimationStyle(R.style.popwin_anim_in);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
