/*
 * Drop-down popup that lists SortModel categories in a grid. Tapping an item passes that model to
 * SelectCategory and closes the popup. Every dismissal sets the activity's background alpha back
 * to 1 through Util.backgroundAlpha.
 */
package com.velmevo.xyaq.school.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.SortParentAdapter;
import com.velmevo.xyaq.school.model.SortModel;
import com.velmevo.xyaq.school.util.Util;

import java.util.List;

public class EducationPop extends PopupWindow {

    private Context context;
    private SortParentAdapter parentCategoryAdapter = null;

    private SelectCategory select;
    private List<SortModel> parent;

    /**
     * activity must be an Activity, because it is cast both for the display metrics and in the
     * dismiss listener; any other Context throws ClassCastException.
     */
    public EducationPop(final List<SortModel> parent_String, Context activity, SelectCategory selectCategory) {
        this.context = activity;
        this.select = selectCategory;
        this.parent = parent_String;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_menu_item, null);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置SignPopupWindow的View
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        // 设置SignPopupWindow弹出窗体的宽高
        this.setWidth(-1);
        this.setHeight(-2);

        // 设置SignPopupWindow弹出窗体可点击
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.share_textview_bg_w));
        this.setTouchable(true);
        // Focusable lets the popup take key events such as back, which dismisses it.
        this.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        GridView lvParentCategory = (GridView) contentView
                .findViewById(R.id.grid_top);
        parentCategoryAdapter = new SortParentAdapter(activity,
                parent_String);
        lvParentCategory.setAdapter(parentCategoryAdapter);
        lvParentCategory.setSelection(0);
        lvParentCategory.setOnItemClickListener((adapterView, view, i, l) -> {
            // i indexes the same list given to the adapter, so grid positions match models;
            // dismiss then fires the alpha restore below.
            select.selectCategory(parent.get(i));
            dismiss();
        });

        this.setAnimationStyle(R.style.pulldown_in_out);
        // Runs on every dismissal, whether from an item tap, an outside touch or back.
        this.setOnDismissListener(() -> Util.backgroundAlpha((Activity) context, 1f));
    }


    public interface SelectCategory {
        void selectCategory(SortModel category);
    }

}
