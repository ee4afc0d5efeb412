/*
 * Builds a bottom-sheet dialog in two stages. builder inflates the layout and creates the Dialog;
 * then setters record a title, flags, items and optional text, and show turns the recorded items
 * into views just before showing. setTitle, setCancelable, setCanceledOnTouchOutside, show and
 * getDialog all rely on what builder creates, so builder must be called first. Items keep the
 * order they were added in and are numbered from 1 in the click callback.
 */
package com.velmevo.xyaq.school.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单：
 * new ActionSheetDialog(ctx).builder().setTitle(..).addSheetItem(..).show()
 * 条目点击回调的 which 从 1 开始，按添加顺序编号
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Each value is a hex color that is later passed to Color.parseColor.
         */
        BG("#1c71fb"), BLACK("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private ScrollView sLayoutContent;
    private LinearLayout lLayoutContent;
    /**
     * Items appear and are numbered in the order they were added.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();
    private String content;
    private DisplayMetrics dm;

    public ActionSheetDialog(Context context) {
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        // A minimum width of the full screen, together with LEFT|BOTTOM gravity and zero offsets,
        // makes the sheet span the bottom edge.
        view.setMinimumWidth(dm.widthPixels);
        txtTitle = view.findViewById(R.id.action_sheet_title);
        sLayoutContent = view.findViewById(R.id.action_sheet_scroll);
        lLayoutContent = view.findViewById(R.id.action_sheet_content);
        // The cancel button dismisses the dialog without calling any item listener.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The listener must be non-null, because the click handler calls it without a check.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(name, color, listener));
        return this;
    }

    /**
     * 每个名字一个条目，共用同一个回调，which 为该条目在整个菜单中的序号
     */
    public ActionSheetDialog addSheetItem(String[] names, SheetItemColor color, OnSheetItemClickListener listener) {
        for (String name : names) {
            // With names {"A","B"} added after one earlier item, they get which values 2 and 3.
            sheetItemList.add(new SheetItem(name, color, listener));
        }
        return this;
    }

    /**
     * 在条目区显示一段不可点击的说明文字
     */
    public ActionSheetDialog addSheetContent(String content) {
        this.content = content;
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    private int dp(float value) {
        // The cast truncates: 48dp at density 2.75 gives 132px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm);
    }

    private void setSheetItems() {
        // Clearing first lets show be called again without duplicating rows.
        lLayoutContent.removeAllViews();
        int size = sheetItemList.size();
        // 条目过多或有长文字时限制高度为半屏，内部滚动
        if (size >= 7 || content != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayoutContent.getLayoutParams();
            params.height = dm.heightPixels / 2;
            sLayoutContent.setLayoutParams(params);
        }
        if (content != null) {
            TextView textView = new TextView(context);
            textView.setText(content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor(SheetItemColor.BLACK.getColor()));
            textView.setPadding(dp(16), dp(12), dp(16), dp(12));
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // i starts at 1, so index matches the numbering that listeners see.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i - 1);
            // A divider goes above every item, except the first item when neither a title nor
            // content sits above it.
            if (i > 1 || content != null || txtTitle.getVisibility() == View.VISIBLE) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#dddddd"));
                lLayoutContent.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(item.color.getColor()));
            textView.setBackgroundResource(R.drawable.action_sheet_item_bg);
            textView.setOnClickListener(v -> {
                // The listener runs before dismiss, so it can still use getDialog.
                item.listener.onClick(index);
                dialog.dismiss();
            });
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
    }
}
