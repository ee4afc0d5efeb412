/*
 * A Dialog that takes its theme from the style argument and uses the given view as its content,
 * set in the constructor.
 */
package com.velmevo.xyaq.school.ui.redpack;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以给定布局为内容、给定样式的对话框（红包弹窗用）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
