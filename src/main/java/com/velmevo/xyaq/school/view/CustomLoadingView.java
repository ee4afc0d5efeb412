/*
 * A Dialog built with a theme supplied by the caller that shows the loading layout and exposes its
 * one text view through setText.
 */
package com.velmevo.xyaq.school.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;

/**
 * 居中的加载对话框：转圈 + 提示文字。返回键可关闭，点外部不关闭
 */
public class CustomLoadingView extends Dialog {

    private TextView tvText;

    public CustomLoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_custom_loading);
        // The view must exist in that layout, since setText uses it without a check.
        tvText = findViewById(R.id.custom_loading_text);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 提示文字，下次 show() 时仍保留
     */
    public void setText(String text) {
        tvText.setText(text);
    }
}
