/*
 * Shows network images in ImageViews through Glide, either unchanged, with rounded corners given
 * in dp, or cut to a circle with optional placeholder and error images. It can also download an
 * image and hand it to Bimp for saving. The two private BitmapTransformation classes paint the
 * source through a BitmapShader onto an ARGB_8888 bitmap, taken from Glide's pool or newly
 * created, so pixels outside the shape stay transparent. Their getId values act as Glide cache
 * keys for the transformed result.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;


/**
 * 网络图片显示（Glide）与保存到相册
 */
public class ImageUtils {

    /**
     * 原样显示
     */
    public static void display(ImageView imageView, String url) {
        // The request follows the lifecycle of the view's context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * @param radius 圆角半径（dp），0 为不做圆角
     */
    public static void display(ImageView imageView, String url, int radius) {
        Context context = imageView.getContext();
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // A radius of 0 or less skips both transforms.
        if (radius > 0) {
            // CenterCrop runs first, so the corners are rounded on the cropped image that fills
            // the view. The dp radius is converted to pixels before RoundTransform receives it.
            builder = builder.transform(new CenterCrop(context),
                    new RoundTransform(context, ScreenUtil.dip2px(context, radius)));
        }
        builder.into(imageView);
    }

    /**
     * @param isCircle 是否裁成圆形（头像）
     */
    public static void display(ImageView imageView, String url, boolean isCircle) {
        // Passes 0 for both images, which means neither is set.
        display(imageView, url, isCircle, 0, 0);
    }

    /**
     * @param placeholder 占位图，0 为不设置
     * @param error       失败图，0 为不设置
     */
    public static void display(ImageView imageView, String url, boolean isCircle, int placeholder, int error) {
        Context context = imageView.getContext();
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        if (isCircle) {
            // dontAnimate turns off Glide's fade-in for circular images.
            builder = builder.transform(new CircleTransform(context)).dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * 下载图片保存到相册（Pictures 目录），完成后通知媒体库并提示
     */
    public static void download(Context context, String url, String fileName) {
        // The application context ties the load to the app's lifetime, so it continues after the
        // calling screen closes without holding on to that screen.
        final Context appContext = context.getApplicationContext();
        Glide.with(appContext).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // fileName is passed on unchanged; saving and any notice are left to
                // Bimp.saveHeadImage.
                Bimp.saveHeadImage(appContext, bitmap, fileName);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                ToastUtils.show("图片下载失败");
            }
        });
    }

    /**
     * 圆形裁剪
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Worked: a 300×200 source gives size 200 with offsets x 50 and y 0, so the centred
            // 200×200 square is used. outWidth and outHeight are ignored, and the result is
            // size×size.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // Source and target have the same size, so the shader paints the square once; the
            // circle of radius size/2 centred in it masks off the corners.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // A fixed id suffices because the circle has no parameters.
            return "ImageUtils.CircleTransform";
        }
    }

    /**
     * 圆角
     */
    private static class RoundTransform extends BitmapTransformation {

        private final float radius;

        RoundTransform(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the source size; only the corners change.
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0f, 0f, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so images rounded with different radii are cached
            // separately.
            return "ImageUtils.RoundTransform" + radius;
        }
    }
}
