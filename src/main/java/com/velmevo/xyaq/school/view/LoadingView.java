/*
 * Inflates a spinner-and-text layout into itself and toggles its own visibility. While shown it is
 * clickable, so it consumes taps on the content beneath it.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.velmevo.xyaq.school.R;

/**
 * 页面内的加载中遮罩：转圈 + “加载中...”，盖在内容上时拦住点击
 */
public class LoadingView extends RelativeLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        // Being clickable makes this view consume touches that land on it instead of letting them
        // reach views below.
        setClickable(true);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
