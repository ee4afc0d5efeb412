/*
 * Loads a URL into an ImageView through Glide using one shared, stateless instance. The request is
 * skipped when the context is an Activity that is finishing or destroyed.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide 加载图片；Activity 已销毁时不再加载，避免 Glide 抛异常
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    private GlideLoadUtils() {
    }

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param defRes 占位及失败图，0 表示不设置
     */
    public void glideLoad(Context context, String url, ImageView imageView, int defRes) {
        if (context == null) {
            return;
        }
        // Only Activity contexts can be checked this way; other contexts, such as the application,
        // go straight to Glide.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // A nonzero resource serves as both the placeholder and the error image.
        if (defRes != 0) {
            builder = builder.placeholder(defRes).error(defRes);
        }
        builder.into(imageView);
    }
}
