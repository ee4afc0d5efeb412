// Stand-in for com.youth.banner.loader.ImageLoader (the banner library 1.4 API is not served here):
// the app's loaders say how a banner page shows one image address.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** 把 path 所指的图片显示在 imageView 上 */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** 每页的图片控件 */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
