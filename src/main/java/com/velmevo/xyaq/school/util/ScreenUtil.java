/*
 * Keeps the screen size in static fields and converts between dp and px. width and height start
 * from the system display metrics. Every getInstance call overwrites them with the metrics of the
 * given context, so getScreenWidth and getScreenHeight report whatever the latest call stored.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 屏幕尺寸与单位换算。width/height 先取系统值，getInstance 时按传入的上下文刷新。
 */
public class ScreenUtil {

    /** 屏幕宽度（px） */
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    /** 屏幕高度（px） */
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

    private static ScreenUtil instance;

    private ScreenUtil() {
    }

    /**
     * Creates the instance only once, but refreshes the static width and height on every call.
     */
    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil();
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        return instance;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按系统密度换算，无需上下文
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 控件底边在屏幕上的纵坐标（px）
     */
    public static int getScreenViewBottomHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // location[1] is the view's top edge on screen, so adding its height gives the bottom
        // edge; a view not yet laid out has height 0.
        return location[1] + view.getHeight();
    }

    /**
     * 把 tab 下划线设为屏幕宽度的 1/tabCount
     *
     * @return 每个 tab 的宽度，即下划线的移动步长
     */
    public static int initTabLineWidth(Activity activity, ImageView tabLine, int tabCount) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // tabCount must be positive, because zero throws ArithmeticException; 1080px over 3 tabs
        // gives 360.
        int tabWidth = dm.widthPixels / tabCount;
        ViewGroup.LayoutParams lp = tabLine.getLayoutParams();
        lp.width = tabWidth;
        tabLine.setLayoutParams(lp);
        return tabWidth;
    }
}
