/*
 * Builds a vertical, centered, clickable layout that stacks an image above a text label. Both
 * views are filled from the src and text attributes read in the two-argument constructor, and the
 * one-argument form reaches it with null attributes.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图标在上、文字在下的按钮（布局里用 android:src 与 android:text）
 */
public class ImageTextButton extends LinearLayout {

    /**
     * Order matters: the constructor reads index 0 as a drawable and index 1 as text, so
     * reordering this array breaks both lookups.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        ImageView image = new ImageView(context);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        image.setImageDrawable(a.getDrawable(0));
        text.setText(a.getText(1));
        // The typed array must be recycled once both values are read and must not be touched
        // afterwards.
        a.recycle();
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
