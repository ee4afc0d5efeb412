/*
 * Hands each banner page's image to GlideLoadUtils, turning the path object into a string and
 * passing null on as null.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.widget.ImageView;

import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：用 Glide 按地址加载每一页的图片
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoadUtils.getInstance().glideLoad(context, path == null ? null : path.toString(), imageView, 0);
    }
}
