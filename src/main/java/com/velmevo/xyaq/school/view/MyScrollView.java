/*
 * A ScrollView subclass that adds no behavior; each constructor passes straight to ScrollView, so
 * it scrolls its single child exactly as the platform class does.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 统计页的外层 ScrollView：里面放圆环和展开的排行列表，整页一起滚动
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
