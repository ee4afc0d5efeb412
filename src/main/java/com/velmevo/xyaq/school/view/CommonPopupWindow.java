/*
 * Wraps one PopupWindow whose settings come only from Builder.create, since the constructor is
 * private. Each show method shows the popup and then sets the host window's alpha to the chosen
 * level. A dismiss listener set at construction puts alpha back to 1 however the popup closes. The
 * dimming only works when the context is an Activity; otherwise the popup shows without it.
 */
package com.velmevo.xyaq.school.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗:用 Builder 设好布局、宽高、动画、背景变暗程度,再用 ViewInterface 给布局里的控件设监听。
 * 打开时把所在 Activity 的窗口调暗到 backGroundLevel,关闭(含点外面、返回键)时恢复。
 * 包着一个 PopupWindow 而不继承它:showAtLocation 只收 View,findViewById(..) 直接传进来不会有歧义。
 */
public class CommonPopupWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow = new PopupWindow();
    /**
     * Copied from the builder in create; 1 leaves the window undimmed.
     */
    private float mBackGroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        mContext = context;
        // Set once here, so every way of dismissing restores the window, not just calls to
        // dismiss().
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
        setWindowAlpha(mBackGroundLevel);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(mBackGroundLevel);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(mBackGroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // The dim flag is added only for levels below 1 and cleared at 1, so restoring also
        // removes it.
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /**
     * 弹窗布局加载后回调,用来找控件、设监听
     */
    public interface ViewInterface {
        /**
         * layoutResId is 0 when the content came from setView(View), so one listener can serve
         * several layouts by switching on the id.
         */
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation style was chosen, and create then leaves the popup's default.
         */
        private int animationStyle = -1;
        private float backGroundLevel = 1.0f;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The two setView methods clear each other, so the last call decides the content.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * 弹出时背后窗口的透明度,1 为不变暗
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow common = new CommonPopupWindow(context);
            PopupWindow popup = common.mPopupWindow;
            // A given View takes precedence; otherwise the layout is inflated without a parent, so
            // its root layout params are not applied.
            View content = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            popup.setContentView(content);
            popup.setWidth(width);
            popup.setHeight(height);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            common.mBackGroundLevel = backGroundLevel;
            // 有背景才能点外面关闭
            popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Focusable lets the popup take key events, so the back key closes it.
            popup.setFocusable(true);
            popup.setOutsideTouchable(outsideTouchable);
            if (listener != null) {
                // The listener runs before create returns, so the child views are wired before the
                // first show.
                listener.getChildView(content, layoutResId);
            }
            return common;
        }
    }
}
