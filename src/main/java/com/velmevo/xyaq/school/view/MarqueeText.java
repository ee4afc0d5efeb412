/*
 * Shows single-line text with an end ellipsis until startScroll switches it to marquee mode and
 * selects it. The scrolling flag also makes isFocused report true, because the framework runs a
 * marquee only while the view is focused or selected. stopScroll reverses all three steps.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字：startScroll 开始横向滚动，stopScroll 停止并回到开头
 */
public class MarqueeText extends TextView {

    private boolean scrolling = false;

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // -1 makes the marquee repeat without limit.
        setMarqueeRepeatLimit(-1);
    }

    /** 开始滚动 */
    public void startScroll() {
        scrolling = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    /** 停止滚动 */
    public void stopScroll() {
        scrolling = false;
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    // 跑马灯只在获得焦点（或选中）时滚动，滚动期间视为一直有焦点
    @Override
    public boolean isFocused() {
        return scrolling || super.isFocused();
    }
}
