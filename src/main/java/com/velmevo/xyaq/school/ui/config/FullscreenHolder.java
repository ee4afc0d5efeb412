/*
 * A black full-window container that consumes every touch it receives.
 */
package com.velmevo.xyaq.school.ui.config;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 网页视频全屏播放时盖住整个窗口的黑底容器
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Returning true claims the touch, so nothing underneath reacts while video is fullscreen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不让触摸穿透到下面的页面
        return true;
    }
}
