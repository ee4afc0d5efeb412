/*
 * Shrinks a bitmap until its full-quality JPEG fits a KB budget. Also saves a bitmap as a JPEG
 * into the public Pictures folder, then asks the media scanner to index it and shows a toast for
 * success or failure.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩到指定大小、保存到相册
 */
public class Bimp {

    /**
     * 按比例缩小图片，直到 JPEG（质量 100）不超过 maxSize KB；本来就不超过时原样返回
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size of the encoded JPEG in KB, compared against maxSize.
        double size = baos.toByteArray().length / 1024.0;
        if (size > maxSize) {
            // 文件大小约与像素数成正比，宽高各按平方根缩小
            double ratio = Math.sqrt(size / maxSize);
            // Math.max keeps each side at least 1 pixel, which createScaledBitmap requires.
            int width = Math.max(1, (int) (bitmap.getWidth() / ratio));
            int height = Math.max(1, (int) (bitmap.getHeight() / ratio));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * 保存图片到相册（Pictures 目录），完成后通知媒体库并提示
     */
    public static void saveHeadImage(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            ToastUtils.show("图片保存失败");
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The scan is requested only after the write and flush, so the media store indexes the
            // complete file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show("图片已保存到相册");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("图片保存失败");
        }
    }
}
