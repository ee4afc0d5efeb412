// Stand-in for the Umeng social share SDK 4.x (com.umeng.socialize), which is not to be had here.
// Only the calls the app makes; no share service can be reached, so sharing shows nothing and
// sign-in through a platform reports an error.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 分享的图片
 */
public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
