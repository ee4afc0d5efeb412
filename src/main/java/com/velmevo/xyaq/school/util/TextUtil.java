/*
 * Text helpers: a blank-or-"null" emptiness test that the default-value and shake-on-empty methods
 * build on, two-digit padding, and whole-string number parsing.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 文本判空、取默认值等工具
 */
public class TextUtil {

    /**
     * null、空白或 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // The check runs on trimmed text and ignores case, so " NULL " also counts as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 为空时返回 ""
     */
    public static String isEmptyText(String str) {
        return isEmptyText(str, "");
    }

    /**
     * 为空时返回默认值
     */
    public static String isEmptyText(String str, String def) {
        return isEmpty(str) ? def : str;
    }

    /**
     * 输入框内容为空时抖动提示并获取焦点
     *
     * @return 是否为空
     */
    public static boolean isEmptyAnimation(Context context, TextView view) {
        return isEmptyAnimation(context, view, view.getText().toString());
    }

    /**
     * text 为空时让 view 抖动并获取焦点
     *
     * @return 是否为空
     */
    public static boolean isEmptyAnimation(Context context, View view, String text) {
        if (isEmpty(text)) {
            // The shake runs first and focus follows, so the user sees which field is empty.
            view.startAnimation(shake(context));
            view.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 月、日补足两位，如 5 -> "05"
     */
    public static String getMonth(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 取出文本中的数字（终端编号），没有或无法解析时返回 -1
     */
    public static int MatchesNumber(String str) {
        // Only a trimmed string made entirely of ASCII digits passes; "No.12" and "12a" both
        // return -1.
        if (str == null || !str.trim().matches("\\d+")) {
            return -1;
        }
        try {
            // Digits beyond int range, such as "99999999999", throw here and also yield -1.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static TranslateAnimation shake(Context context) {
        // The 10dp offset is scaled to px; CycleInterpolator(5) swings the view back and forth
        // five times within the 500 ms.
        float offset = 10 * context.getResources().getDisplayMetrics().density;
        TranslateAnimation animation = new TranslateAnimation(0, offset, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        return animation;
    }
}
