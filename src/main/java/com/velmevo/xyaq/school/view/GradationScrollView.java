/*
 * Adds no behavior to ScrollView; its three constructors only pass their arguments through, so it
 * can be created in code or inflated with or without a style.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页的滚动容器 (页面通过 setOnScrollChangeListener 跟随滚动显示/隐藏底部按钮)
 */
public class GradationScrollView extends ScrollView {

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
