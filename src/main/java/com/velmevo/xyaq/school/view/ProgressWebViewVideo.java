/*
 * Configures the inherited progress WebView for script-driven pages: JavaScript and DOM storage
 * on, a wide viewport fitted to the screen, mixed content loading permitted, and a chrome client
 * that routes load progress to the parent's bar.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 播放监控网页的 WebView：开启脚本与本地存储，视频无需点击即可自动播放，顶部显示加载进度
 */
public class ProgressWebViewVideo extends ProgressWebView {

    public ProgressWebViewVideo(Context context) {
        this(context, null);
    }

    public ProgressWebViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setMediaPlaybackRequiresUserGesture(false);
        // Together with the next line, pages are laid out at their viewport width and then zoomed
        // out to fit the view's width.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress of 100 means loading finished, so the bar is hidden; any smaller value,
                // e.g. 40, shows the bar filled to 40 of 100.
                if (newProgress >= 100) {
                    SetGone();
                } else {
                    SetVisibility(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
