/*
 * A WebView that carries its own thin horizontal ProgressBar as a child along its top edge.
 * Callers feed it page-load progress through SetVisibility and hide it with SetGone, as the video
 * subclass does from its progress callback.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    /**
     * Child bar created in the constructor and kept for the view's lifetime; both public methods
     * act on it.
     */
    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp converted to pixels and truncated, e.g. density 2.75 gives 8.25, so the bar is 8 px
        // high.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView extends AbsoluteLayout, so these params pin the bar at x=0, y=0 with full width.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
    }

    /**
     * 显示进度条并设为 newProgress（0~100）
     */
    public void SetVisibility(int newProgress) {
        // Visibility is only touched when it actually changes, so repeated progress calls just
        // move the bar.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
    }

    /**
     * 加载完成，隐藏进度条
     */
    public void SetGone() {
        progressBar.setVisibility(View.GONE);
    }
}
