/*
 * Adds no behavior to ImageView; the one- and two-argument constructors let it be built in code or
 * inflated from a layout.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 轮播图的一页图片。
 */
public class BannerImage extends ImageView {

    public BannerImage(Context context) {
        super(context);
    }

    public BannerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
