/*
 * Builds the whole dialog view tree in code from a title, a message, and destructive, other and
 * cancel labels, either as a centred Alert or as a bottom ActionSheet. The constructor does all
 * layout and window sizing, and show() only displays it. Every button dismisses the dialog and
 * then reports its position to the listener. The setters return this so they can be chained before
 * show().
 */
package com.velmevo.xyaq.school.view.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Util;

/**
 * 通用提示框：Alert 居中对话框，ActionSheet 底部选择列表。
 * 按钮顺序为 destructive（红色）、others，点击回调 position 从 0 起；取消按钮回调 -1
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Context context;
    private final Dialog dialog;
    private final OnItemClickListener listener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        boolean sheet = style == Style.ActionSheet;
        dialog = sheet ? new Dialog(context, R.style.ActionSheetDialogStyle) : new Dialog(context);
        // The title bar is removed so that only the custom view built below appears.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The white rounded card that holds the title, message and buttons; a top margin of 0 also
        // means no bottom margin.
        LinearLayout box = vertical(0);
        root.addView(box);
        if (title != null) box.addView(text(title, 17, Color.parseColor("#333333"), true, ViewGroup.LayoutParams.MATCH_PARENT));
        if (msg != null) box.addView(text(msg, 14, Color.parseColor("#666666"), false, ViewGroup.LayoutParams.MATCH_PARENT));

        // 按钮：destructive 在前，others 在后，序号连续
        int n = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        // Buttons sit side by side only in an Alert with at most two buttons including cancel;
        // e.g. one other plus cancel forms a row, while two others plus cancel stack, and an
        // ActionSheet always stacks.
        boolean row = !sheet && n + (cancel == null ? 0 : 1) <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.addView(buttons);
        // In a row, cancel is added first, so it sits leftmost and still reports -1.
        if (row && cancel != null) buttons.addView(button(cancel, Color.parseColor("#999999"), -1, true));
        // Positions run on across both arrays, so one destructive and two others give 0, 1 and 2.
        int position = 0;
        if (destructive != null) for (String s : destructive) buttons.addView(button(s, Color.RED, position++, row));
        int base = ContextCompat.getColor(context, R.color.base_color);
        if (others != null) for (String s : others) buttons.addView(button(s, base, position++, row));
        // When stacked, cancel goes last: in a separate card under the sheet, or at the end of the
        // Alert's button list.
        if (!row && cancel != null) {
            if (sheet) {
                // 底部列表的取消单独成块
                LinearLayout cancelBox = vertical(10);
                cancelBox.addView(button(cancel, Color.parseColor("#999999"), -1, false));
                root.addView(cancelBox);
            } else {
                buttons.addView(button(cancel, Color.parseColor("#999999"), -1, false));
            }
        }
        dialog.setContentView(root);

        // A transparent window background lets the rounded card corners show instead of the
        // default frame.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        // A sheet is the screen width minus 20 dp; an Alert is four fifths of it, e.g. 1080 px
        // gives 864 px.
        lp.width = sheet ? screen - Util.dip2px(context, 20) : screen * 4 / 5;
        lp.gravity = sheet ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    /** false 时返回键与点外面都不关闭弹框 */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        // The callback is wrapped so the listener receives this AlertView rather than the platform
        // dialog.
        dialog.setOnDismissListener(d -> onDismissListener.onDismiss(AlertView.this));
        return this;
    }

    private LinearLayout vertical(int topMarginDp) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Util.dip2px(context, 10));
        box.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Util.dip2px(context, topMarginDp);
        // Only a card with a top margin, here the separate cancel card, also gets a 10 dp gap
        // below it.
        lp.bottomMargin = topMarginDp > 0 ? Util.dip2px(context, 10) : 0;
        box.setLayoutParams(lp);
        return box;
    }

    private TextView text(String s, int sp, int color, boolean bold, int width) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        int p = Util.dip2px(context, 12);
        tv.setPadding(p, p, p, p);
        tv.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private TextView button(String s, int color, int position, boolean inRow) {
        // A row button gets width 0 and weight 1 so the row splits evenly; a stacked button fills
        // the width.
        TextView tv = text(s, 16, color, false, inRow ? 0 : ViewGroup.LayoutParams.MATCH_PARENT);
        if (inRow) ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight = 1;
        tv.setBackgroundResource(R.drawable.action_sheet_item_bg);
        tv.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs.
            dialog.dismiss();
            if (listener != null) listener.onItemClick(AlertView.this, position);
        });
        return tv;
    }
}
